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
		// The caller's array is kept, not copied, so later changes to it show through
		// getstrCellScore.
		this.CellScore = CellScore;
		this.Nom = Nom;
		this.Appareil = Appareil;
		this.Localisation = Localisation;
	}

	public int getTotal() {
		return Total;
	}

	//sérialise le tableau en valeurs séparées par des ";", comme GameContext
	public String getstrCellScore()
	{
		// Builds a throwaway GameContext only to reuse its ";" serializer. Every argument besides
		// CellScore is null, false or zero.
		return new GameContext(CellScore, null, null, null, 0, 0, false, 0, 0, 0).getstrCellScore();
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
