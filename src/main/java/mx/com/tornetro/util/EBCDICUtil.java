/*
 * Converts byte arrays between ASCII and EBCDIC codes in place, using two 256-entry lookup tables
 * filled once by the static initializer. Each conversion masks a byte to its unsigned value
 * 0..255, uses that value as the table index, and writes the table entry back as a byte. The
 * caller's array is therefore changed and no new array is allocated. ebcdic2String chains
 * ebcdic2ascii with a one-char-per-byte String build and a trim. main is a console demo that
 * prints the hex and BigInteger byte forms of a sample number, then a sample conversion.
 */
package mx.com.tornetro.util;

import java.math.BigInteger;

/**
 * Every member is static; the tables are complete before any method runs, because the static
 * initializer finishes during class initialization.
 */
public class EBCDICUtil 
{

	/**
	 * Indexed by the unsigned ASCII byte value; each entry is the replacement code. Entries are
	 * shorts because codes reach 255, which a signed byte cannot hold. Every index from 0 to 255
	 * is assigned below.
	 */
	public final static short[] ascii_to_ebcdic_table = new short [256];
	/**
	 * Reverse lookup, indexed by the unsigned EBCDIC byte value. Both arrays are final references,
	 * but their entries are not, so a change made by any caller affects every later conversion.
	 */
	public final static short[] ebcdic_to_ascii_table = new short [256];
    
	static {ascii_to_ebcdic_table[  0]=0;
	// Each assignment pairs an input code with its output code. When changing an entry, also check
	// the matching entry in ebcdic_to_ascii_table: a round trip restores a byte only where the two
	// tables mirror each other.
	ascii_to_ebcdic_table[  1]=  1;
	ascii_to_ebcdic_table[  2]=  2;
	ascii_to_ebcdic_table[  3]=  3;
	ascii_to_ebcdic_table[  4]= 55;
	ascii_to_ebcdic_table[  5]= 45;
	ascii_to_ebcdic_table[  6]= 46;
	ascii_to_ebcdic_table[  7]= 47;
	ascii_to_ebcdic_table[  8]= 22;
	ascii_to_ebcdic_table[  9]=  5;
	ascii_to_ebcdic_table[ 10]= 21;
	ascii_to_ebcdic_table[ 11]= 11;
	ascii_to_ebcdic_table[ 12]= 12;
	ascii_to_ebcdic_table[ 13]= 13;
	ascii_to_ebcdic_table[ 14]= 14;
	ascii_to_ebcdic_table[ 15]= 15;
	ascii_to_ebcdic_table[ 16]= 16;
	ascii_to_ebcdic_table[ 17]= 17;
	ascii_to_ebcdic_table[ 18]= 18;
	ascii_to_ebcdic_table[ 19]= 19;
	ascii_to_ebcdic_table[ 20]= 60;
	ascii_to_ebcdic_table[ 21]= 61;
	ascii_to_ebcdic_table[ 22]= 50;
	ascii_to_ebcdic_table[ 23]= 38;
	ascii_to_ebcdic_table[ 24]= 24;
	ascii_to_ebcdic_table[ 25]= 25;
	ascii_to_ebcdic_table[ 26]= 63;
	ascii_to_ebcdic_table[ 27]= 39;
	ascii_to_ebcdic_table[ 28]= 34;
	ascii_to_ebcdic_table[ 29]= 29;
	ascii_to_ebcdic_table[ 30]= 53;
	ascii_to_ebcdic_table[ 31]= 31;
	ascii_to_ebcdic_table[ 32]= 64;
	ascii_to_ebcdic_table[ 33]= 90;
	ascii_to_ebcdic_table[ 34]=127;
	ascii_to_ebcdic_table[ 35]=123;
	ascii_to_ebcdic_table[ 36]= 91;
	ascii_to_ebcdic_table[ 37]=108;
	ascii_to_ebcdic_table[ 38]= 80;
	ascii_to_ebcdic_table[ 39]=125;
	ascii_to_ebcdic_table[ 40]= 77;
	ascii_to_ebcdic_table[ 41]= 93;
	ascii_to_ebcdic_table[ 42]= 92;
	ascii_to_ebcdic_table[ 43]= 78;
	ascii_to_ebcdic_table[ 44]=107;
	ascii_to_ebcdic_table[ 45]= 96;
	ascii_to_ebcdic_table[ 46]= 75;
	ascii_to_ebcdic_table[ 47]= 97;
	ascii_to_ebcdic_table[ 48]=240;	
	ascii_to_ebcdic_table[ 49]=241;
	ascii_to_ebcdic_table[ 50]=242;
	ascii_to_ebcdic_table[ 51]=243;
	ascii_to_ebcdic_table[ 52]=244;
	ascii_to_ebcdic_table[ 53]=245;
	ascii_to_ebcdic_table[ 54]=246;
	ascii_to_ebcdic_table[ 55]=247;
	ascii_to_ebcdic_table[ 56]=248;
	ascii_to_ebcdic_table[ 57]=249;
	ascii_to_ebcdic_table[ 58]=122;
	ascii_to_ebcdic_table[ 59]= 94;
	ascii_to_ebcdic_table[ 60]= 76;
	ascii_to_ebcdic_table[ 61]=126;
	ascii_to_ebcdic_table[ 62]=110;
	ascii_to_ebcdic_table[ 63]=111;
	ascii_to_ebcdic_table[ 64]=124;
	ascii_to_ebcdic_table[ 65]=193;
	ascii_to_ebcdic_table[ 66]=194;
	ascii_to_ebcdic_table[ 67]=195;
	ascii_to_ebcdic_table[ 68]=196;
	ascii_to_ebcdic_table[ 69]=197;
	ascii_to_ebcdic_table[ 70]=198;
	ascii_to_ebcdic_table[ 71]=199;
	ascii_to_ebcdic_table[ 72]=200;
	ascii_to_ebcdic_table[ 73]=201;
	ascii_to_ebcdic_table[ 74]=209;
	ascii_to_ebcdic_table[ 75]=210;
	ascii_to_ebcdic_table[ 76]=211;
	ascii_to_ebcdic_table[ 77]=212;
	ascii_to_ebcdic_table[ 78]=213;
	ascii_to_ebcdic_table[ 79]=214;
	ascii_to_ebcdic_table[ 80]=215;
	ascii_to_ebcdic_table[ 81]=216;
	ascii_to_ebcdic_table[ 82]=217;
	ascii_to_ebcdic_table[ 83]=226;
	ascii_to_ebcdic_table[ 84]=227;
	ascii_to_ebcdic_table[ 85]=228;
	ascii_to_ebcdic_table[ 86]=229;
	ascii_to_ebcdic_table[ 87]=230;
	ascii_to_ebcdic_table[ 88]=231;
	ascii_to_ebcdic_table[ 89]=232;
	ascii_to_ebcdic_table[ 90]=233;
	ascii_to_ebcdic_table[ 91]=173;
	ascii_to_ebcdic_table[ 92]=224;
	ascii_to_ebcdic_table[ 93]=189;
	ascii_to_ebcdic_table[ 94]= 95;
	ascii_to_ebcdic_table[ 95]=109;
	ascii_to_ebcdic_table[ 96]=121;
	ascii_to_ebcdic_table[ 97]=129;
	ascii_to_ebcdic_table[ 98]=130;
	ascii_to_ebcdic_table[ 99]=131;
	ascii_to_ebcdic_table[100]=132;
	ascii_to_ebcdic_table[101]=133;
	ascii_to_ebcdic_table[102]=134;
	ascii_to_ebcdic_table[103]=135;
	ascii_to_ebcdic_table[104]=136;
	ascii_to_ebcdic_table[105]=137;
	ascii_to_ebcdic_table[106]=145;
	ascii_to_ebcdic_table[107]=146;
	ascii_to_ebcdic_table[108]=147;
	ascii_to_ebcdic_table[109]=148;
	ascii_to_ebcdic_table[110]=149;
	ascii_to_ebcdic_table[111]=150;
	ascii_to_ebcdic_table[112]=151;
	ascii_to_ebcdic_table[113]=152;
	ascii_to_ebcdic_table[114]=153;
	ascii_to_ebcdic_table[115]=162;
	ascii_to_ebcdic_table[116]=163;
	ascii_to_ebcdic_table[117]=164;
	ascii_to_ebcdic_table[118]=165;
	ascii_to_ebcdic_table[119]=166;
	ascii_to_ebcdic_table[120]=167;
	ascii_to_ebcdic_table[121]=168;
	ascii_to_ebcdic_table[122]=169;
	ascii_to_ebcdic_table[123]=192;
	ascii_to_ebcdic_table[124]= 79;
	ascii_to_ebcdic_table[125]=208;
	ascii_to_ebcdic_table[126]=161;
	ascii_to_ebcdic_table[127]=  7;
    
	// Upper half, 128..255. As Java bytes these inputs are negative; only the callers' & 0xff mask
	// lets them reach these slots.
	ascii_to_ebcdic_table[128]= 67;
	ascii_to_ebcdic_table[129]= 32;
	ascii_to_ebcdic_table[130]= 33;
	ascii_to_ebcdic_table[131]= 28;
	ascii_to_ebcdic_table[132]= 35;
	ascii_to_ebcdic_table[133]=235;
	ascii_to_ebcdic_table[134]= 36;
	ascii_to_ebcdic_table[135]=155;
	ascii_to_ebcdic_table[136]=113;
	ascii_to_ebcdic_table[137]= 40;
	ascii_to_ebcdic_table[138]= 56;
	ascii_to_ebcdic_table[139]= 73;
	ascii_to_ebcdic_table[140]=144;
	ascii_to_ebcdic_table[141]=186;
	ascii_to_ebcdic_table[142]=236;
	ascii_to_ebcdic_table[143]=223;	
	ascii_to_ebcdic_table[144]= 69;
	ascii_to_ebcdic_table[145]= 41;
	ascii_to_ebcdic_table[146]= 42;
	ascii_to_ebcdic_table[147]=157;
	ascii_to_ebcdic_table[148]=114;
	ascii_to_ebcdic_table[149]= 43;
	ascii_to_ebcdic_table[150]=138;
	ascii_to_ebcdic_table[151]=154;
	ascii_to_ebcdic_table[152]=103;
	ascii_to_ebcdic_table[153]= 86;
	ascii_to_ebcdic_table[154]=100;
	ascii_to_ebcdic_table[155]= 74;
	ascii_to_ebcdic_table[156]= 83;
	ascii_to_ebcdic_table[157]=104;
	ascii_to_ebcdic_table[158]= 89;
	ascii_to_ebcdic_table[159]= 70;
	ascii_to_ebcdic_table[160]=234;
	ascii_to_ebcdic_table[161]=218;
	ascii_to_ebcdic_table[162]= 44;
	ascii_to_ebcdic_table[163]=222;
	ascii_to_ebcdic_table[164]=139;
	ascii_to_ebcdic_table[165]= 85;
	ascii_to_ebcdic_table[166]= 65;
	ascii_to_ebcdic_table[167]=254;
	ascii_to_ebcdic_table[168]= 88;
	ascii_to_ebcdic_table[169]= 81;
	ascii_to_ebcdic_table[170]= 82;
	ascii_to_ebcdic_table[171]= 72;
	ascii_to_ebcdic_table[172]=105;
	ascii_to_ebcdic_table[173]=219;
	ascii_to_ebcdic_table[174]=142;
	ascii_to_ebcdic_table[175]=141;
	ascii_to_ebcdic_table[176]=115;
	ascii_to_ebcdic_table[177]=116;
	ascii_to_ebcdic_table[178]=117;
	ascii_to_ebcdic_table[179]=250;
	ascii_to_ebcdic_table[180]= 21;
	ascii_to_ebcdic_table[181]=176;
	ascii_to_ebcdic_table[182]=177;
	ascii_to_ebcdic_table[183]=179;	
	ascii_to_ebcdic_table[184]=180;
	ascii_to_ebcdic_table[185]=181;
	ascii_to_ebcdic_table[186]=106;
	ascii_to_ebcdic_table[187]=183;
	ascii_to_ebcdic_table[188]=184;
	ascii_to_ebcdic_table[189]=185;
	ascii_to_ebcdic_table[190]=204;
	ascii_to_ebcdic_table[191]=188;
	ascii_to_ebcdic_table[192]=171;
	ascii_to_ebcdic_table[193]= 62;
	ascii_to_ebcdic_table[194]= 59;
	ascii_to_ebcdic_table[195]= 10;
	ascii_to_ebcdic_table[196]=191;
	ascii_to_ebcdic_table[197]=143;
	ascii_to_ebcdic_table[198]= 58;
	ascii_to_ebcdic_table[199]= 20;
	ascii_to_ebcdic_table[200]=160;
	ascii_to_ebcdic_table[201]= 23;
	ascii_to_ebcdic_table[202]=203;
	ascii_to_ebcdic_table[203]=202;
	ascii_to_ebcdic_table[204]= 26;
	ascii_to_ebcdic_table[205]= 27;
	ascii_to_ebcdic_table[206]=156;
	ascii_to_ebcdic_table[207]=  4;
	ascii_to_ebcdic_table[208]= 52;
	ascii_to_ebcdic_table[209]=239;
	ascii_to_ebcdic_table[210]= 30;
	ascii_to_ebcdic_table[211]=  6;
	ascii_to_ebcdic_table[212]=  8;
	ascii_to_ebcdic_table[213]=  9;
	ascii_to_ebcdic_table[214]=119;	
	ascii_to_ebcdic_table[215]=112;
	ascii_to_ebcdic_table[216]=190;
	ascii_to_ebcdic_table[217]=187;
	ascii_to_ebcdic_table[218]=172;
	ascii_to_ebcdic_table[219]= 84;
	ascii_to_ebcdic_table[220]= 99;
	ascii_to_ebcdic_table[221]=101;
	ascii_to_ebcdic_table[222]=102;
	ascii_to_ebcdic_table[223]= 98;
	ascii_to_ebcdic_table[224]= 48;
	ascii_to_ebcdic_table[225]= 66;
	ascii_to_ebcdic_table[226]= 71;
	ascii_to_ebcdic_table[227]= 87;
	ascii_to_ebcdic_table[228]=238;
	ascii_to_ebcdic_table[229]= 51;
	ascii_to_ebcdic_table[230]=182;
	ascii_to_ebcdic_table[231]=225;
	ascii_to_ebcdic_table[232]=205;
	ascii_to_ebcdic_table[233]=237;
	ascii_to_ebcdic_table[234]= 54;
	ascii_to_ebcdic_table[235]= 68;
	ascii_to_ebcdic_table[236]=206;
	ascii_to_ebcdic_table[237]=207;
	ascii_to_ebcdic_table[238]= 49;
	ascii_to_ebcdic_table[239]=170;
	ascii_to_ebcdic_table[240]=252;
	ascii_to_ebcdic_table[241]=158;
	ascii_to_ebcdic_table[242]=174;
	ascii_to_ebcdic_table[243]=140;
	ascii_to_ebcdic_table[244]=221;
	ascii_to_ebcdic_table[245]=220;
	ascii_to_ebcdic_table[246]= 57;
	ascii_to_ebcdic_table[247]=251;
	ascii_to_ebcdic_table[248]=128;
	ascii_to_ebcdic_table[249]=175;
	ascii_to_ebcdic_table[250]=253;
	ascii_to_ebcdic_table[251]=120;
	ascii_to_ebcdic_table[252]=118;
	ascii_to_ebcdic_table[253]=178;
	ascii_to_ebcdic_table[254]=159;
	// Last entry; the table now has a value written at all 256 indices, so no input falls through
	// to an unset default.
	ascii_to_ebcdic_table[255]=255;
	

	// Starts at index 1. Slot 0 is never assigned and keeps Java's array default of 0, so input 0
	// converts to 0.
	ebcdic_to_ascii_table[  1]=  1;
	ebcdic_to_ascii_table[  2]=  2;
	ebcdic_to_ascii_table[  3]=  3;
	ebcdic_to_ascii_table[  4]=207;
	ebcdic_to_ascii_table[  5]=  9;
	ebcdic_to_ascii_table[  6]=211;
	ebcdic_to_ascii_table[  7]=127;
	ebcdic_to_ascii_table[  8]=212;
	ebcdic_to_ascii_table[  9]=213;
	ebcdic_to_ascii_table[ 10]=195;
	ebcdic_to_ascii_table[ 11]= 11;
	ebcdic_to_ascii_table[ 12]= 12;
	ebcdic_to_ascii_table[ 13]= 13;
	ebcdic_to_ascii_table[ 14]= 14;
	ebcdic_to_ascii_table[ 15]= 15;
	ebcdic_to_ascii_table[ 16]= 16;
	ebcdic_to_ascii_table[ 17]= 17;
	ebcdic_to_ascii_table[ 18]= 18;
	ebcdic_to_ascii_table[ 19]= 19;
	ebcdic_to_ascii_table[ 20]=199;
	ebcdic_to_ascii_table[ 21]= 10;
	ebcdic_to_ascii_table[ 22]=  8;
	ebcdic_to_ascii_table[ 23]=201;
	ebcdic_to_ascii_table[ 24]= 24;
	ebcdic_to_ascii_table[ 25]= 25;
	ebcdic_to_ascii_table[ 26]=204;
	ebcdic_to_ascii_table[ 27]=205;
	ebcdic_to_ascii_table[ 28]=131;
	ebcdic_to_ascii_table[ 29]= 29;
	ebcdic_to_ascii_table[ 30]=210;
	ebcdic_to_ascii_table[ 31]= 31;
	ebcdic_to_ascii_table[ 32]=129;
	ebcdic_to_ascii_table[ 33]=130;
	ebcdic_to_ascii_table[ 34]= 28;
	ebcdic_to_ascii_table[ 35]=132;
	ebcdic_to_ascii_table[ 36]=134;
	// Shares output 10 with index 21, so once converted these two inputs can no longer be told
	// apart.
	ebcdic_to_ascii_table[ 37]= 10;
	ebcdic_to_ascii_table[ 38]= 23;
	ebcdic_to_ascii_table[ 39]= 27;
	ebcdic_to_ascii_table[ 40]=137;
	ebcdic_to_ascii_table[ 41]=145;
	ebcdic_to_ascii_table[ 42]=146;
	ebcdic_to_ascii_table[ 43]=149;
	ebcdic_to_ascii_table[ 44]=162;
	ebcdic_to_ascii_table[ 45]=  5;
	ebcdic_to_ascii_table[ 46]=  6;
	ebcdic_to_ascii_table[ 47]=  7;
	ebcdic_to_ascii_table[ 48]=224;
	ebcdic_to_ascii_table[ 49]=238;
	ebcdic_to_ascii_table[ 50]= 22;
	ebcdic_to_ascii_table[ 51]=229;
	ebcdic_to_ascii_table[ 52]=208;
	ebcdic_to_ascii_table[ 53]= 30;
	ebcdic_to_ascii_table[ 54]=234;
	ebcdic_to_ascii_table[ 55]=  4;
	ebcdic_to_ascii_table[ 56]=138;	
	ebcdic_to_ascii_table[ 57]=246;
	ebcdic_to_ascii_table[ 58]=198;
	ebcdic_to_ascii_table[ 59]=194;
	ebcdic_to_ascii_table[ 60]= 20;
	ebcdic_to_ascii_table[ 61]= 21;
	ebcdic_to_ascii_table[ 62]=193;
	ebcdic_to_ascii_table[ 63]= 26;
	ebcdic_to_ascii_table[ 64]= 32;
	ebcdic_to_ascii_table[ 65]=166;
	ebcdic_to_ascii_table[ 66]=225;
	ebcdic_to_ascii_table[ 67]=128;
	ebcdic_to_ascii_table[ 68]=235;
	ebcdic_to_ascii_table[ 69]=144;
	ebcdic_to_ascii_table[ 70]=159;
	ebcdic_to_ascii_table[ 71]=226;
	ebcdic_to_ascii_table[ 72]=171;
	ebcdic_to_ascii_table[ 73]=139;	
	ebcdic_to_ascii_table[ 74]=155;
	ebcdic_to_ascii_table[ 75]= 46;
	ebcdic_to_ascii_table[ 76]= 60;
	ebcdic_to_ascii_table[ 77]= 40;
	ebcdic_to_ascii_table[ 78]= 43;
	ebcdic_to_ascii_table[ 79]=124;
	ebcdic_to_ascii_table[ 80]= 38;
	ebcdic_to_ascii_table[ 81]=169;
	ebcdic_to_ascii_table[ 82]=170;
	ebcdic_to_ascii_table[ 83]=156;
	ebcdic_to_ascii_table[ 84]=219;
	ebcdic_to_ascii_table[ 85]=165;
	ebcdic_to_ascii_table[ 86]=153;
	ebcdic_to_ascii_table[ 87]=227;
	ebcdic_to_ascii_table[ 88]=168;
	ebcdic_to_ascii_table[ 89]=158;	
	ebcdic_to_ascii_table[ 90]= 33;
	ebcdic_to_ascii_table[ 91]= 36;
	ebcdic_to_ascii_table[ 92]= 42;
	ebcdic_to_ascii_table[ 93]= 41;
	ebcdic_to_ascii_table[ 94]= 59;
	ebcdic_to_ascii_table[ 95]= 94;
	ebcdic_to_ascii_table[ 96]= 45;
	ebcdic_to_ascii_table[ 97]= 47;
	ebcdic_to_ascii_table[ 98]=223;
	ebcdic_to_ascii_table[ 99]=220;
	ebcdic_to_ascii_table[100]=154;
	ebcdic_to_ascii_table[101]=221;
	ebcdic_to_ascii_table[102]=222;
	ebcdic_to_ascii_table[103]=152;
	ebcdic_to_ascii_table[104]=157;
	ebcdic_to_ascii_table[105]=172;
	ebcdic_to_ascii_table[106]=186;
	ebcdic_to_ascii_table[107]= 44;
	ebcdic_to_ascii_table[108]= 37;
	ebcdic_to_ascii_table[109]= 95;
	ebcdic_to_ascii_table[110]= 62;
	ebcdic_to_ascii_table[111]= 63;
	ebcdic_to_ascii_table[112]=215;	
	ebcdic_to_ascii_table[113]=136;
	ebcdic_to_ascii_table[114]=148;
	ebcdic_to_ascii_table[115]=176;
	ebcdic_to_ascii_table[116]=177;
	ebcdic_to_ascii_table[117]=178;
	ebcdic_to_ascii_table[118]=252;
	ebcdic_to_ascii_table[119]=214;
	ebcdic_to_ascii_table[120]=251;
	ebcdic_to_ascii_table[121]= 96;
	ebcdic_to_ascii_table[122]= 58;
	ebcdic_to_ascii_table[123]= 35;
	ebcdic_to_ascii_table[124]= 64;
	ebcdic_to_ascii_table[125]= 39;
	ebcdic_to_ascii_table[126]= 61;
	ebcdic_to_ascii_table[127]= 34;
	ebcdic_to_ascii_table[128]=248;
	ebcdic_to_ascii_table[129]= 97;
	ebcdic_to_ascii_table[130]= 98;
	ebcdic_to_ascii_table[131]= 99;
	ebcdic_to_ascii_table[132]=100;
	ebcdic_to_ascii_table[133]=101;
	ebcdic_to_ascii_table[134]=102;
	ebcdic_to_ascii_table[135]=103;
	ebcdic_to_ascii_table[136]=104;
	ebcdic_to_ascii_table[137]=105;
	ebcdic_to_ascii_table[138]=150;
	ebcdic_to_ascii_table[139]=164;	
	ebcdic_to_ascii_table[140]=243;
	ebcdic_to_ascii_table[141]=175;
	ebcdic_to_ascii_table[142]=174;
	ebcdic_to_ascii_table[143]=197;
	ebcdic_to_ascii_table[144]=140;
	ebcdic_to_ascii_table[145]=106;
	ebcdic_to_ascii_table[146]=107;
	ebcdic_to_ascii_table[147]=108;
	ebcdic_to_ascii_table[148]=109;
	ebcdic_to_ascii_table[149]=110;
	ebcdic_to_ascii_table[150]=111;
	ebcdic_to_ascii_table[151]=112;
	ebcdic_to_ascii_table[152]=113;
	ebcdic_to_ascii_table[153]=114;
	ebcdic_to_ascii_table[154]=151;
	ebcdic_to_ascii_table[155]=135;
	ebcdic_to_ascii_table[156]=206;	
	ebcdic_to_ascii_table[157]=147;
	ebcdic_to_ascii_table[158]=241;
	ebcdic_to_ascii_table[159]=254;
	ebcdic_to_ascii_table[160]=200;
	ebcdic_to_ascii_table[161]=126;
	ebcdic_to_ascii_table[162]=115;
	ebcdic_to_ascii_table[163]=116;
	ebcdic_to_ascii_table[164]=117;
	ebcdic_to_ascii_table[165]=118;
	ebcdic_to_ascii_table[166]=119;
	ebcdic_to_ascii_table[167]=120;
	ebcdic_to_ascii_table[168]=121;
	ebcdic_to_ascii_table[169]=122;
	ebcdic_to_ascii_table[170]=239;
	ebcdic_to_ascii_table[171]=192;
	ebcdic_to_ascii_table[172]=218;
	ebcdic_to_ascii_table[173]= 91;
	ebcdic_to_ascii_table[174]=242;
	ebcdic_to_ascii_table[175]=249;
	ebcdic_to_ascii_table[176]=181;
	ebcdic_to_ascii_table[177]=182;
	ebcdic_to_ascii_table[178]=253;
	ebcdic_to_ascii_table[179]=183;
	ebcdic_to_ascii_table[180]=184;
	ebcdic_to_ascii_table[181]=185;
	ebcdic_to_ascii_table[182]=230;	
	ebcdic_to_ascii_table[183]=187;
	ebcdic_to_ascii_table[184]=188;
	ebcdic_to_ascii_table[185]=189;
	ebcdic_to_ascii_table[186]=141;
	ebcdic_to_ascii_table[187]=217;
	ebcdic_to_ascii_table[188]=191;
	ebcdic_to_ascii_table[189]= 93;
	ebcdic_to_ascii_table[190]=216;
	ebcdic_to_ascii_table[191]=196;
	ebcdic_to_ascii_table[192]=123;
	ebcdic_to_ascii_table[193]= 65;
	ebcdic_to_ascii_table[194]= 66;
	ebcdic_to_ascii_table[195]= 67;
	ebcdic_to_ascii_table[196]= 68;
	ebcdic_to_ascii_table[197]= 69;
	ebcdic_to_ascii_table[198]= 70;
	ebcdic_to_ascii_table[199]= 71;
	ebcdic_to_ascii_table[200]= 72;
	ebcdic_to_ascii_table[201]= 73;
	ebcdic_to_ascii_table[202]=203;
	ebcdic_to_ascii_table[203]=202;
	ebcdic_to_ascii_table[204]=190;
	ebcdic_to_ascii_table[205]=232;
	ebcdic_to_ascii_table[206]=236;
	ebcdic_to_ascii_table[207]=237;
	ebcdic_to_ascii_table[208]=125;
	ebcdic_to_ascii_table[209]= 74;
	ebcdic_to_ascii_table[210]= 75;
	ebcdic_to_ascii_table[211]= 76;
	ebcdic_to_ascii_table[212]= 77;
	ebcdic_to_ascii_table[213]= 78;	
	ebcdic_to_ascii_table[214]= 79;
	ebcdic_to_ascii_table[215]= 80;
	ebcdic_to_ascii_table[216]= 81;
	ebcdic_to_ascii_table[217]= 82;
	ebcdic_to_ascii_table[218]=161;
	ebcdic_to_ascii_table[219]=173;
	ebcdic_to_ascii_table[220]=245;
	ebcdic_to_ascii_table[221]=244;
	ebcdic_to_ascii_table[222]=163;
	ebcdic_to_ascii_table[223]=143;
	ebcdic_to_ascii_table[224]= 92;	
	ebcdic_to_ascii_table[225]=231;
	ebcdic_to_ascii_table[226]= 83;
	ebcdic_to_ascii_table[227]= 84;
	ebcdic_to_ascii_table[228]= 85;
	ebcdic_to_ascii_table[229]= 86;
	ebcdic_to_ascii_table[230]= 87;
	ebcdic_to_ascii_table[231]= 88;
	ebcdic_to_ascii_table[232]= 89;
	ebcdic_to_ascii_table[233]= 90;
	ebcdic_to_ascii_table[234]=160;
	ebcdic_to_ascii_table[235]=133;
	ebcdic_to_ascii_table[236]=142;
	ebcdic_to_ascii_table[237]=233;
	ebcdic_to_ascii_table[238]=228;	
	ebcdic_to_ascii_table[239]=209;
	ebcdic_to_ascii_table[240]= 48;
	ebcdic_to_ascii_table[241]= 49;
	ebcdic_to_ascii_table[242]= 50;
	ebcdic_to_ascii_table[243]= 51;
	ebcdic_to_ascii_table[244]= 52;
	ebcdic_to_ascii_table[245]= 53;
	ebcdic_to_ascii_table[246]= 54;
	ebcdic_to_ascii_table[247]= 55;
	ebcdic_to_ascii_table[248]= 56;
	ebcdic_to_ascii_table[249]= 57;
	ebcdic_to_ascii_table[250]=179;
	ebcdic_to_ascii_table[251]=247;
	ebcdic_to_ascii_table[252]=240;
	ebcdic_to_ascii_table[253]=250;
	ebcdic_to_ascii_table[254]=167;
	// Final entry; the initializer ends here, before any conversion method can be called.
	ebcdic_to_ascii_table[255]=255;
	
	}
    
	
    /**
     * Rewrites each byte in place through ascii_to_ebcdic_table and returns nothing, so callers
     * that need the original bytes must copy them first. Example: byte 65 selects entry 193, and
     * the cast stores (byte)193, which is -63. An empty array is left unchanged; a null array
     * throws NullPointerException when its length is read.
     */
    public static void ascii2ebcdic(byte[] ascii_field) {
        int index;
        for (int i = 0; i < ascii_field.length; i++) {
            // Without the mask, a negative byte such as -1 would be used as index -1 and throw
            // ArrayIndexOutOfBoundsException; with it, -1 & 0xff is 255.
            index = ascii_field[i] & (0xff); // unsigned byte value
            // The narrowing cast keeps the low 8 bits, so table values 128..255 are stored as
            // -128..-1; for example, entry 255 is stored back as -1.
            ascii_field[i] = (byte) ascii_to_ebcdic_table[index];
        }
    }
    
    /**
     * Mirror of ascii2ebcdic using ebcdic_to_ascii_table, with the same in-place rewrite, masking
     * and cast. Example: byte -8 masks to 248, entry 248 is 56, so the byte becomes 56. A null
     * array throws NullPointerException; an empty one is left unchanged.
     */
    public static void ebcdic2ascii(byte[] ebcdic_field) {
        int index;
        for (int i = 0; i < ebcdic_field.length; i++) {
            // The mask is needed here too, because every input byte from 128 up arrives as a
            // negative Java byte.
            index = ebcdic_field[i] & (0xff); // unsigned byte value
            // Values above 127 are stored negative: index 28 holds 131, which is written as
            // (byte)131, that is -125.
            ebcdic_field[i] = (byte) ebcdic_to_ascii_table[index];            
}
}

    
	/**
	 * Converts the caller's array in place before building the String, so after the call the
	 * argument no longer holds the original codes.
	 */
	public static String ebcdic2String(byte [] ebcdic_field){
        ebcdic2ascii(ebcdic_field);
		// This String constructor takes a high byte of 0, so each char equals the unsigned byte
		// value 0..255 with no charset decoding. trim then strips leading and trailing chars at or
		// below U+0020, which covers spaces, control codes and zero bytes.
		return (new String(ebcdic_field,0,0,ebcdic_field.length)).trim();
	}
    
    
    /**
     * Console demo with fixed inputs: prints the hex form and BigInteger bytes of 7593, then five
     * sample bytes in hex, before and after ebcdic2ascii.
     */
    public static void main(String[] args) {
    	String num = "07593";
		// Decimal parsing ignores the leading zero, so the value is 7593.
		Integer i = new Integer(num);
		// 7593 is 0x1DA9 (4096 + 3328 + 160 + 9), so this prints 1da9.
		String h = Integer.toHexString(i.intValue());
		System.out.println(h);
		// toByteArray gives the shortest big-endian two's-complement form: bytes 0x1D and 0xA9.
		// Because the top bit of 0x1D is clear, no extra sign byte is added.
		BigInteger bi = new BigInteger(num);
		byte[] ba = bi.toByteArray();
		// Prints 29 and -87; 0xA9 is 169, which wraps to -87 as a signed byte.
		for (int j = 0; j < ba.length; j++){
			System.out.println(ba[j]);
		}

		System.out.println("-----------------------");
    	// Sample input bytes; -8 exercises the negative-byte path through the mask.
    	byte[] b= new byte[5];
		b[0] = 2;
		b[1] = 0;
		b[2] = 38;
		b[3] = -8;
		b[4] = 28;
		for (int k = 0; k < b.length; k++){
			
			// The byte widens to int with sign extension, so -8 prints as fffffff8, while 38
			// prints as 26 and 28 prints as 1c.
			System.out.println(b[k]+"\t"+Integer.toHexString(b[k]));
		}
		
		System.out.println("-----------------------");
		// Traced through the table: 2 stays 2, 0 hits the unassigned slot and stays 0, 38 becomes
		// 23, -8 (index 248) becomes 56, and 28 becomes 131, stored as -125.
		ebcdic2ascii(b);
		for (int k = 0; k < b.length; k++){
			
			// The second listing therefore shows 2, 0, 23 (hex 17), 56 (hex 38) and -125 (hex
			// ffffff83).
			System.out.println(b[k]+"\t"+Integer.toHexString(b[k]));
		}
	}

    

}
