package net.syveria.chris.wxyams;

/**
 * Holds one finished game as stored in a Score table row: its total, the 120 cell scores and who
 * played it where.
 */
class Score {
	private int Total;
	private int[] CellScore;
	private String Nom;
	private String Appareil;
	private String Localisation;

	public Score(int Total, int[] CellScore, String Nom, String Appareil, String Localisation) {
		this.Total = Total;
		this.CellScore = CellScore;
		this.Nom = Nom;
		this.Appareil = Appareil;
		this.Localisation = Localisation;
	}

	public int getTotal() {
		return Total;
	}

	//sérialise le tableau en valeurs séparées par des ";"
	public String getstrCellScore()
	{
		String dbCellScore = "";
		for (int Tmp:CellScore) {
			dbCellScore = dbCellScore + String.valueOf(Tmp) + ";";
		}
		return dbCellScore.substring(0, dbCellScore.length() -1);
	}

	public String getNom() {
		return Nom;
	}

	public String getAppareil() {
		return Appareil;
	}

	public String getLocalisation() {
		return Localisation;
	}
}
