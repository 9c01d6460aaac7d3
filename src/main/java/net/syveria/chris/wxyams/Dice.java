package net.syveria.chris.wxyams;

import android.content.Context;
import android.util.DisplayMetrics;
import android.widget.TextView;

import java.util.Random;

// classe gérant un dé chargée d'y attribuer une valeur aléatoir, de créer son icone, etc

class Dice extends TextView {
	
	private int valeur = 0;
	private boolean ajouer = true;
	
	public Dice(Context context, int valeur, boolean ajouer)
	{
		super(context);
		this.valeur = valeur;
		this.ajouer = ajouer;
	}
	
	//change la valeur du dé
	protected void setOldValeur(int oldvaleur) {
		this.valeur = oldvaleur;
	}
	
	//renvoie la valeur du dé
	protected int Valeur() {
		return valeur;
	}
	
	protected void setValeur(int valeur) {
		this.valeur = valeur;
	}
	
	//renvoi le statut "à jouer" du dé
	protected boolean isAjouer() {
		return ajouer;
	}
	
	//change le statut "à jouer" du dé
	protected void setAjouer(boolean ajouer) {
		this.ajouer = ajouer;
	}
	
	//permet de lancer le dé
	protected void roll() {
		if (ajouer)
		{
			// nextInt(6) returns 0 to 5, so valeur is always 1 to 6. ajouer is cleared, so calling
			// roll again keeps the value until setAjouer(true) is called.
			valeur = new Random().nextInt(6) + 1;
			ajouer = false;
		}
	}
	
	//affiche un des dés de 0 à 6
	protected void update() {
		
		DisplayMetrics dm = getResources().getDisplayMetrics();
		int PixelsX = dm.widthPixels;
		// Example with a 1080 px wide screen: LargCol0 = round(196.4) = 196, and LargCol =
		// round(0.7 * (1080 - 196 - 27) / 5) = round(119.98) = 120. The die is drawn square at
		// that size.
		int LargCol0 = (int) Math.round(PixelsX / 5.5);
		int LargCol = (int) Math.round(0.7 * (PixelsX - LargCol0 - 27)/5);

		this.setWidth(LargCol);
		this.setHeight(LargCol);
		
		// A die still to be played shows the blank face whatever its value. A value outside 1 to 6
		// leaves the previous background in place.
		if (ajouer) this.setBackgroundResource(R.drawable.de0);
		else {
			switch (valeur) {
			case 1:
				this.setMaxHeight(10);
				this.setMaxWidth(10);
				this.setBackgroundResource(R.drawable.de1);
				break;
			case 2:
				this.setBackgroundResource(R.drawable.de2);
				break;
			case 3:
				this.setBackgroundResource(R.drawable.de3);
				break;
			case 4:
				this.setBackgroundResource(R.drawable.de4);
				break;
			case 5:
				this.setBackgroundResource(R.drawable.de5);
				break;
			case 6:
				this.setBackgroundResource(R.drawable.de6);
				break;
			}
		}
	}
	
}
