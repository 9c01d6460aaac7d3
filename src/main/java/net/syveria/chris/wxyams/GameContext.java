/*
 * Holds the state of one game: four int arrays and six scalar values, matching the columns of the
 * current-game tables. The getstr methods turn each array into a ';'-separated string, and the
 * str...toArrray methods parse such a string back, reading a fixed count of fields: 120 for the
 * cell arrays and 6 for Lancer. Setters store the arrays they get and getters return the stored
 * arrays, so a change a caller makes to one of them also shows in this object.
 */
package net.syveria.chris.wxyams;

class GameContext {
	/**
	 * Stored by reference, never copied, here and in every setter.
	 */
	private int[] CellScore;
	private int[] CellJouable;
	private int[] CellJouee;
	private int[] Lancer;
	private int NoCoup;
	private int NbLancer;
	private boolean AnnBlock;
	private int ColDes;
	private int ColMon;
	private int CellAnn;

	public GameContext(int[] CellScore, int[] CellJouable, int[] CellJouee, int[] Lancer, int NoCoup, int NbLancer, boolean AnnBlock, int ColDes, int ColMon, int CellAnn) {
		this.CellScore = CellScore;
		this.CellJouable = CellJouable;
		this.CellJouee = CellJouee;
		this.Lancer = Lancer;
		this.NoCoup = NoCoup;
		this.NbLancer = NbLancer;
		this.AnnBlock = AnnBlock;
		this.ColDes = ColDes;
		this.ColMon = ColMon;
		this.CellAnn = CellAnn;
	}
	
	public int[] getarrayCellScore()
	{
		return CellScore;
	}
	
	public int[] getarrayCellJouable()
	{
		return CellJouable;
	}
	
	//sérialise le tableau en valeurs séparées par des ";"
	public String getstrCellScore()
	{
		// Appends each value followed by ';', then cuts the last character to drop the trailing
		// separator. Example: {3, 0, 12} becomes "3;0;12;" and then "3;0;12". An empty array gives
		// "" and substring(0, -1) throws StringIndexOutOfBoundsException.
		String dbCellScore = "";
		for (int Tmp:CellScore) {
			dbCellScore = dbCellScore + String.valueOf(Tmp) + ";";
		}	
		return dbCellScore.substring(0, dbCellScore.length() -1);
	}
	
	public String getstrCellJouable()
	{
		// Same join as getstrCellScore, so the same empty-array rule holds.
		String dbCellJouable = "";
		for (int Tmp:CellJouable) {
			dbCellJouable = dbCellJouable + String.valueOf(Tmp) + ";";
		}	
		return dbCellJouable.substring(0, dbCellJouable.length() -1);
	}
	
	public String getstrCellJouee()
	{
		String dbCellJouee = "";
		for (int Tmp:CellJouee) {
			dbCellJouee = dbCellJouee + String.valueOf(Tmp) + ";";
		}	
		return dbCellJouee.substring(0, dbCellJouee.length() -1);
	}
	
	public String getstrLancer()
	{
		String dbLancer = "";
		for (int Tmp:Lancer) {
			dbLancer = dbLancer + String.valueOf(Tmp) + ";";
		}	
		return dbLancer.substring(0, dbLancer.length() -1);
	}
		
	public int[] strCellScoretoArrray(String strCellScore)
	{
		// Returns a new array and leaves the CellScore field unchanged; a caller must pass the
		// result to setCellScore to keep it. Fewer than 120 fields throws
		// ArrayIndexOutOfBoundsException, fields after the 120th are ignored, and a non-integer
		// field throws NumberFormatException.
		int[] CellScore = new int[120];
		String[] CellTmp = strCellScore.split(";");
		for (int i = 0; i < 120; i++) { 
			CellScore[i] = Integer.parseInt(CellTmp[i]);
		}
		return CellScore;
	}
	
	public int[] strCellJouabletoArrray(String strCellJouable)
	{
		// Same parsing and limits as strCellScoretoArrray; the field is not updated.
		int[] CellJouable = new int[120];
		String[] CellTmp = strCellJouable.split(";");
		for (int i = 0; i < 120; i++) { 
			CellJouable[i] = Integer.parseInt(CellTmp[i]);
		}
		return CellJouable;
	}
	
	public int[] strCellJoueetoArrray(String strCellJouee)
	{
		// Same parsing and limits as strCellScoretoArrray; the field is not updated.
		int[] CellJouee = new int[120];
		String[] CellTmp = strCellJouee.split(";");
		for (int i = 0; i < 120; i++) { 
			CellJouee[i] = Integer.parseInt(CellTmp[i]);
		}
		return CellJouee;
	}
	
	//remplit le tableau Lancer existant à partir de la chaîne
	public int[] strLancertoArrray(String strLancer)
	{
		// Unlike the three cell parsers, this one writes into the existing Lancer array, so Lancer
		// must already hold at least 6 entries. The return value is that same array, and any
		// reference obtained earlier from getLancer sees the new values.
		String[] CellTmp = strLancer.split(";");
		for (int i = 0; i < 6; i++) { 
			Lancer[i] = Integer.parseInt(CellTmp[i]);
		}
		return Lancer;
	}
	
	public void setCellScore(int[] CellScore)
	{
		this.CellScore = CellScore;
	}
	
	public void setCellJouable(int[] CellJouable)
	{
		this.CellJouable = CellJouable;
	}
	
	public void setCellJouee(int[] CellJouee)
	{
		this.CellJouee = CellJouee;
	}
	
	public int[] getLancer() {
		return Lancer;
	}

	public void setLancer(int[] Lancer) {
		this.Lancer = Lancer;
	}

	public int getNoCoup() {
		return NoCoup;
	}

	public void setNoCoup(int NoCoup) {
		this.NoCoup = NoCoup;
	}

	public int getNbLancer() {
		return NbLancer;
	}

	public void setNbLancer(int NbLancer) {
		this.NbLancer = NbLancer;
	}

	public int getColDes() {
		return ColDes;
	}

	public void setColDes(int ColDes) {
		this.ColDes = ColDes;
	}
	
	public int getColMon() {
		return ColMon;
	}
	
	public void setColMon(int ColMon) {
		this.ColMon = ColMon;
	}
	
	public int getCellAnn() {
		return CellAnn;
	}

	public void setCellAnn(int CellAnn) {
		this.CellAnn = CellAnn;
	}

	public boolean getAnnBlock() {
		return AnnBlock;
	}

	public void setAnnBlock(boolean AnnBlock) {
		this.AnnBlock = AnnBlock;
	}


}
