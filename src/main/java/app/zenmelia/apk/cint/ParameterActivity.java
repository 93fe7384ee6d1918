/*
 * Defines thirty public int constants, MSG_ADDDATER0 through MSG_ADDDATER29, with no state or
 * methods. The values run without gaps from 0 to 29, so no two constants share a value.
 */
package app.zenmelia.apk.cint;

public class ParameterActivity {

	/**
	 * Each value equals its suffix, so the constant with value n is always named MSG_ADDDATERn.
	 */
	public final static int MSG_ADDDATER0= 0;
	public final static int MSG_ADDDATER1= 1;
	public final static int MSG_ADDDATER2= 2;
	public final static int MSG_ADDDATER3= 3;
	public final static int MSG_ADDDATER4= 4;
	public final static int MSG_ADDDATER5= 5;
	public final static int MSG_ADDDATER6= 6;
	public final static int MSG_ADDDATER7= 7;
	public final static int MSG_ADDDATER8= 8;
	public final static int MSG_ADDDATER9= 9;
	public final static int MSG_ADDDATER10= 10;
	public final static int MSG_ADDDATER11= 11;
	public final static int MSG_ADDDATER12= 12;
	public final static int MSG_ADDDATER13= 13;
	public final static int MSG_ADDDATER14= 14;
	public final static int MSG_ADDDATER15= 15;
	public final static int MSG_ADDDATER16= 16;
	public final static int MSG_ADDDATER17= 17;
	public final static int MSG_ADDDATER18= 18;
	public final static int MSG_ADDDATER19= 19;

	/**
	 * This second group continues the same numbering, from 20 to 29.
	 */
	public final static int MSG_ADDDATER20= 20;
	public final static int MSG_ADDDATER21= 21;
	public final static int MSG_ADDDATER22= 22;
	public final static int MSG_ADDDATER23= 23;
	public final static int MSG_ADDDATER24= 24;
	public final static int MSG_ADDDATER25= 25;
	public final static int MSG_ADDDATER26= 26;
	public final static int MSG_ADDDATER27= 27;
	public final static int MSG_ADDDATER28= 28;
	public final static int MSG_ADDDATER29= 29;

}
