/*
 * Builds 22 constant int arrays once, in the static initializer, and publishes them as public
 * static fields. Each array is filled in a local and assigned to its field only when complete, and
 * class initialization runs under the JVM's initialization lock, so no other thread reads a
 * half-filled array through these fields. Within every array the entries rise strictly, with
 * values near 16.8 million before those near 2.13 billion, all below Integer.MAX_VALUE
 * (2147483647). Several values recur across arrays, so editing one entry leaves its copies
 * elsewhere unchanged.
 */
package unnamed;

/**
 * Holds only static members; being abstract, it cannot be instantiated directly.
 */
public abstract class StyleableAttrs
{
    /**
     * Each field holds the one array built for it below; lengths run from 1 (ATTRS_G, ATTRS_Q,
     * ATTRS_T) to 75 (ATTRS_U).
     */
    public static final int[] ATTRS_A;
    public static final int[] ATTRS_B;
    public static final int[] ATTRS_C;
    public static final int[] ATTRS_D;
    public static final int[] ATTRS_E;
    public static final int[] ATTRS_F;
    public static final int[] ATTRS_G;
    public static final int[] ATTRS_H;
    public static final int[] ATTRS_I;
    public static final int[] ATTRS_J;
    public static final int[] ATTRS_K;
    public static final int[] ATTRS_L;
    public static final int[] ATTRS_M;
    public static final int[] ATTRS_N;
    public static final int[] ATTRS_O;
    public static final int[] ATTRS_P;
    public static final int[] ATTRS_Q;
    public static final int[] ATTRS_R;
    public static final int[] ATTRS_S;
    public static final int[] ATTRS_T;
    public static final int[] ATTRS_U;
    public static final int[] ATTRS_V;

    static
    {
        // Nine entries, three low then six high; its first value also opens ATTRS_J, and
        // 2130969058 recurs in ATTRS_F and ATTRS_J.
        final int[] ATTRS_A2 = new int[9];
        ATTRS_A2[0] = 16842964;
        ATTRS_A2[1] = 16843919;
        ATTRS_A2[2] = 16844096;
        ATTRS_A2[3] = 2130969058;
        ATTRS_A2[4] = 2130969097;
        ATTRS_A2[5] = 2130969420;
        ATTRS_A2[6] = 2130969421;
        ATTRS_A2[7] = 2130969422;
        ATTRS_A2[8] = 2130969857;
        ATTRS_A = ATTRS_A2;
        // Three consecutive values, so position i holds 2130969416 + i.
        final int[] ATTRS_B2 = new int[3];
        ATTRS_B2[0] = 2130969416;
        ATTRS_B2[1] = 2130969417;
        ATTRS_B2[2] = 2130969418;
        ATTRS_B = ATTRS_B2;
        // 27 entries whose first three match the first three of ATTRS_S. In its climb from
        // 2130968691 to 2130968705 it leaves out 2130968692 and 2130968693, the two entries of
        // ATTRS_E, and 2130968701, the single entry of ATTRS_Q.
        final int[] ATTRS_C2 = new int[27];
        ATTRS_C2[0] = 16843039;
        ATTRS_C2[1] = 16843040;
        ATTRS_C2[2] = 16843840;
        ATTRS_C2[3] = 2130968667;
        ATTRS_C2[4] = 2130968691;
        ATTRS_C2[5] = 2130968694;
        ATTRS_C2[6] = 2130968695;
        ATTRS_C2[7] = 2130968696;
        ATTRS_C2[8] = 2130968697;
        ATTRS_C2[9] = 2130968698;
        ATTRS_C2[10] = 2130968699;
        ATTRS_C2[11] = 2130968700;
        ATTRS_C2[12] = 2130968702;
        ATTRS_C2[13] = 2130968703;
        ATTRS_C2[14] = 2130968704;
        ATTRS_C2[15] = 2130968705;
        ATTRS_C2[16] = 2130969214;
        ATTRS_C2[17] = 2130969461;
        ATTRS_C2[18] = 2130969462;
        ATTRS_C2[19] = 2130969463;
        ATTRS_C2[20] = 2130969641;
        ATTRS_C2[21] = 2130969643;
        ATTRS_C2[22] = 2130969644;
        ATTRS_C2[23] = 2130969648;
        ATTRS_C2[24] = 2130969760;
        ATTRS_C2[25] = 2130969771;
        ATTRS_C2[26] = 2130969784;
        ATTRS_C = ATTRS_C2;
        // Eleven consecutive values, so index i holds 2130968755 + i; index 10 holds 2130968765.
        final int[] ATTRS_D2 = new int[11];
        ATTRS_D2[0] = 2130968755;
        ATTRS_D2[1] = 2130968756;
        ATTRS_D2[2] = 2130968757;
        ATTRS_D2[3] = 2130968758;
        ATTRS_D2[4] = 2130968759;
        ATTRS_D2[5] = 2130968760;
        ATTRS_D2[6] = 2130968761;
        ATTRS_D2[7] = 2130968762;
        ATTRS_D2[8] = 2130968763;
        ATTRS_D2[9] = 2130968764;
        ATTRS_D2[10] = 2130968765;
        ATTRS_D = ATTRS_D2;
        // Its first entry is also the only entry of ATTRS_G.
        final int[] ATTRS_E2 = new int[2];
        ATTRS_E2[0] = 2130968692;
        ATTRS_E2[1] = 2130968693;
        ATTRS_E = ATTRS_E2;
        // 17 entries, one low then 16 high; it opens with the same value as ATTRS_U and contains
        // the adjacent pair that makes up ATTRS_M.
        final int[] ATTRS_F2 = new int[17];
        ATTRS_F2[0] = 16842766;
        ATTRS_F2[1] = 2130968667;
        ATTRS_F2[2] = 2130968668;
        ATTRS_F2[3] = 2130968709;
        ATTRS_F2[4] = 2130969058;
        ATTRS_F2[5] = 2130969081;
        ATTRS_F2[6] = 2130969138;
        ATTRS_F2[7] = 2130969139;
        ATTRS_F2[8] = 2130969239;
        ATTRS_F2[9] = 2130969255;
        ATTRS_F2[10] = 2130969530;
        ATTRS_F2[11] = 2130969700;
        ATTRS_F2[12] = 2130969728;
        ATTRS_F2[13] = 2130969760;
        ATTRS_F2[14] = 2130969771;
        ATTRS_F2[15] = 2130969790;
        ATTRS_F2[16] = 2130970107;
        ATTRS_F = ATTRS_F2;
        final int[] ATTRS_G2 = new int[1];
        ATTRS_G2[0] = 2130968692;
        ATTRS_G = ATTRS_G2;
        // Nine consecutive values, so index i holds 2130969186 + i.
        final int[] ATTRS_H2 = new int[9];
        ATTRS_H2[0] = 2130969186;
        ATTRS_H2[1] = 2130969187;
        ATTRS_H2[2] = 2130969188;
        ATTRS_H2[3] = 2130969189;
        ATTRS_H2[4] = 2130969190;
        ATTRS_H2[5] = 2130969191;
        ATTRS_H2[6] = 2130969192;
        ATTRS_H2[7] = 2130969193;
        ATTRS_H2[8] = 2130969194;
        ATTRS_H = ATTRS_H2;
        // Seven entries, two low then five high, the last four consecutive from 2130969798.
        final int[] ATTRS_I2 = new int[7];
        ATTRS_I2[0] = 16843296;
        ATTRS_I2[1] = 16843916;
        ATTRS_I2[2] = 2130969048;
        ATTRS_I2[3] = 2130969798;
        ATTRS_I2[4] = 2130969799;
        ATTRS_I2[5] = 2130969800;
        ATTRS_I2[6] = 2130969801;
        ATTRS_I = ATTRS_I2;
        // 28 entries, seven of them low, the second-longest array; it shares its first value with
        // ATTRS_A and holds 2130968962, the one value missing from ATTRS_R's run.
        final int[] ATTRS_J2 = new int[28];
        ATTRS_J2[0] = 16842964;
        ATTRS_J2[1] = 16843014;
        ATTRS_J2[2] = 16843191;
        ATTRS_J2[3] = 16843192;
        ATTRS_J2[4] = 16843193;
        ATTRS_J2[5] = 16843194;
        ATTRS_J2[6] = 16843237;
        ATTRS_J2[7] = 2130968667;
        ATTRS_J2[8] = 2130968668;
        ATTRS_J2[9] = 2130968962;
        ATTRS_J2[10] = 2130969058;
        ATTRS_J2[11] = 2130969256;
        ATTRS_J2[12] = 2130969258;
        ATTRS_J2[13] = 2130969260;
        ATTRS_J2[14] = 2130969261;
        ATTRS_J2[15] = 2130969264;
        ATTRS_J2[16] = 2130969265;
        ATTRS_J2[17] = 2130969630;
        ATTRS_J2[18] = 2130969728;
        ATTRS_J2[19] = 2130969747;
        ATTRS_J2[20] = 2130969748;
        ATTRS_J2[21] = 2130969749;
        ATTRS_J2[22] = 2130969750;
        ATTRS_J2[23] = 2130969760;
        ATTRS_J2[24] = 2130969771;
        ATTRS_J2[25] = 2130969861;
        ATTRS_J2[26] = 2130969862;
        ATTRS_J2[27] = 2130970055;
        ATTRS_J = ATTRS_J2;
        // Twelve entries, one low then eleven high; all three entries of ATTRS_L appear here at
        // indices 5, 10 and 11.
        final int[] ATTRS_K2 = new int[12];
        ATTRS_K2[0] = 16843015;
        ATTRS_K2[1] = 2130968734;
        ATTRS_K2[2] = 2130968736;
        ATTRS_K2[3] = 2130968738;
        ATTRS_K2[4] = 2130968739;
        ATTRS_K2[5] = 2130968745;
        ATTRS_K2[6] = 2130968766;
        ATTRS_K2[7] = 2130968783;
        ATTRS_K2[8] = 2130969085;
        ATTRS_K2[9] = 2130969092;
        ATTRS_K2[10] = 2130969728;
        ATTRS_K2[11] = 2130970109;
        ATTRS_K = ATTRS_K2;
        // Every entry also appears in ATTRS_K, in the same order.
        final int[] ATTRS_L2 = new int[3];
        ATTRS_L2[0] = 2130968745;
        ATTRS_L2[1] = 2130969728;
        ATTRS_L2[2] = 2130970109;
        ATTRS_L = ATTRS_L2;
        // This pair appears, always side by side, in ATTRS_C, ATTRS_F, ATTRS_J, ATTRS_S and
        // ATTRS_U as well.
        final int[] ATTRS_M2 = new int[2];
        ATTRS_M2[0] = 2130969760;
        ATTRS_M2[1] = 2130969771;
        ATTRS_M = ATTRS_M2;
        final int[] ATTRS_N2 = new int[2];
        ATTRS_N2[0] = 2130968990;
        ATTRS_N2[1] = 2130969860;
        ATTRS_N = ATTRS_N2;
        // Five entries, three low then two high; its last two values, 16844159 and 2130969424, are
        // also the last two of ATTRS_P.
        final int[] ATTRS_O2 = new int[5];
        ATTRS_O2[0] = 16843958;
        ATTRS_O2[1] = 16844144;
        ATTRS_O2[2] = 16844159;
        ATTRS_O2[3] = 2130969206;
        ATTRS_O2[4] = 2130969424;
        ATTRS_O = ATTRS_O2;
        // Its first value also opens ATTRS_V.
        final int[] ATTRS_P2 = new int[3];
        ATTRS_P2[0] = 16842804;
        ATTRS_P2[1] = 16844159;
        ATTRS_P2[2] = 2130969424;
        ATTRS_P = ATTRS_P2;
        final int[] ATTRS_Q2 = new int[1];
        ATTRS_Q2[0] = 2130968701;
        ATTRS_Q = ATTRS_Q2;
        // Ten values from 2130968957 to 2130968967 with 2130968962 left out, so after index 4 the
        // index no longer matches value minus 2130968957: index 5 holds 2130968963.
        final int[] ATTRS_R2 = new int[10];
        ATTRS_R2[0] = 2130968957;
        ATTRS_R2[1] = 2130968958;
        ATTRS_R2[2] = 2130968959;
        ATTRS_R2[3] = 2130968960;
        ATTRS_R2[4] = 2130968961;
        ATTRS_R2[5] = 2130968963;
        ATTRS_R2[6] = 2130968964;
        ATTRS_R2[7] = 2130968965;
        ATTRS_R2[8] = 2130968966;
        ATTRS_R2[9] = 2130968967;
        ATTRS_R = ATTRS_R2;
        // Eight entries; it begins with the same three low values as ATTRS_C and ends with the
        // ATTRS_M pair.
        final int[] ATTRS_S2 = new int[8];
        ATTRS_S2[0] = 16843039;
        ATTRS_S2[1] = 16843040;
        ATTRS_S2[2] = 16843840;
        ATTRS_S2[3] = 2130968667;
        ATTRS_S2[4] = 2130968694;
        ATTRS_S2[5] = 2130968956;
        ATTRS_S2[6] = 2130969760;
        ATTRS_S2[7] = 2130969771;
        ATTRS_S = ATTRS_S2;
        final int[] ATTRS_T2 = new int[1];
        ATTRS_T2[0] = 2130969994;
        ATTRS_T = ATTRS_T2;
        // 75 entries, seven low then 68 high, mostly in consecutive runs, for example 2130968717
        // to 2130968727 at indices 7 to 17.
        final int[] ATTRS_U2 = new int[75];
        ATTRS_U2[0] = 16842766;
        ATTRS_U2[1] = 16842906;
        ATTRS_U2[2] = 16843039;
        ATTRS_U2[3] = 16843071;
        ATTRS_U2[4] = 16843088;
        ATTRS_U2[5] = 16843095;
        ATTRS_U2[6] = 16843098;
        ATTRS_U2[7] = 2130968717;
        ATTRS_U2[8] = 2130968718;
        ATTRS_U2[9] = 2130968719;
        ATTRS_U2[10] = 2130968720;
        ATTRS_U2[11] = 2130968721;
        ATTRS_U2[12] = 2130968722;
        ATTRS_U2[13] = 2130968723;
        ATTRS_U2[14] = 2130968724;
        ATTRS_U2[15] = 2130968725;
        ATTRS_U2[16] = 2130968726;
        ATTRS_U2[17] = 2130968727;
        ATTRS_U2[18] = 2130968968;
        ATTRS_U2[19] = 2130968969;
        ATTRS_U2[20] = 2130968970;
        ATTRS_U2[21] = 2130968971;
        ATTRS_U2[22] = 2130968972;
        ATTRS_U2[23] = 2130968973;
        ATTRS_U2[24] = 2130968977;
        ATTRS_U2[25] = 2130968978;
        ATTRS_U2[26] = 2130969069;
        ATTRS_U2[27] = 2130969070;
        ATTRS_U2[28] = 2130969071;
        ATTRS_U2[29] = 2130969072;
        ATTRS_U2[30] = 2130969073;
        ATTRS_U2[31] = 2130969074;
        ATTRS_U2[32] = 2130969075;
        ATTRS_U2[33] = 2130969076;
        ATTRS_U2[34] = 2130969086;
        ATTRS_U2[35] = 2130969087;
        ATTRS_U2[36] = 2130969088;
        ATTRS_U2[37] = 2130969089;
        ATTRS_U2[38] = 2130969090;
        ATTRS_U2[39] = 2130969091;
        ATTRS_U2[40] = 2130969093;
        ATTRS_U2[41] = 2130969094;
        ATTRS_U2[42] = 2130969103;
        ATTRS_U2[43] = 2130969234;
        ATTRS_U2[44] = 2130969235;
        ATTRS_U2[45] = 2130969236;
        ATTRS_U2[46] = 2130969237;
        ATTRS_U2[47] = 2130969243;
        ATTRS_U2[48] = 2130969244;
        ATTRS_U2[49] = 2130969245;
        ATTRS_U2[50] = 2130969246;
        ATTRS_U2[51] = 2130969247;
        ATTRS_U2[52] = 2130969652;
        ATTRS_U2[53] = 2130969653;
        ATTRS_U2[54] = 2130969654;
        ATTRS_U2[55] = 2130969655;
        ATTRS_U2[56] = 2130969656;
        ATTRS_U2[57] = 2130969671;
        ATTRS_U2[58] = 2130969672;
        ATTRS_U2[59] = 2130969673;
        ATTRS_U2[60] = 2130969696;
        ATTRS_U2[61] = 2130969697;
        ATTRS_U2[62] = 2130969698;
        ATTRS_U2[63] = 2130969760;
        ATTRS_U2[64] = 2130969771;
        ATTRS_U2[65] = 2130969836;
        ATTRS_U2[66] = 2130969837;
        ATTRS_U2[67] = 2130969838;
        ATTRS_U2[68] = 2130969839;
        ATTRS_U2[69] = 2130969840;
        ATTRS_U2[70] = 2130969841;
        ATTRS_U2[71] = 2130969842;
        ATTRS_U2[72] = 2130969876;
        ATTRS_U2[73] = 2130969877;
        ATTRS_U2[74] = 2130969878;
        ATTRS_U = ATTRS_U2;
        // Three entries; its first value also opens ATTRS_P.
        final int[] ATTRS_V2 = new int[3];
        ATTRS_V2[0] = 16842804;
        ATTRS_V2[1] = 2130969079;
        ATTRS_V2[2] = 2130969080;
        ATTRS_V = ATTRS_V2;
    }
}
