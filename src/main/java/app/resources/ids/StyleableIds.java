/*
 * Holds fixed lookup data with no behaviour: 253 int constants that are positions, and 32 int
 * arrays of attribute ids that those positions select from. A reader picks one array and one
 * constant and reads array[constant] to get an id. The class itself never pairs a constant with an
 * array, so which constant goes with which array is settled by the code that uses them. All
 * members are static and final and there is no other state, so there is no setup step or call
 * order to respect.
 */
package app.resources.ids;

// Styleable attribute indexes and the attribute id arrays they index into.
public final class StyleableIds {
    /**
     * Each resIdN is a zero-based position, not an id. Values run from 0 to 64 and many repeat (0
     * alone appears more than twenty times), so two constants with equal values are not thereby
     * tied to the same attribute. Because each is a static final int set to a literal, Java
     * inlines it into the code that reads it, so a changed value only takes effect once those
     * callers are recompiled.
     */
    public static final int resId1 = 44;
    public static final int resId2 = 15;
    public static final int resId3 = 0;
    public static final int resId4 = 54;
    public static final int resId5 = 3;
    public static final int resId6 = 12;
    public static final int resId7 = 1;
    public static final int resId8 = 2;
    public static final int resId9 = 0;
    public static final int resId10 = 35;
    public static final int resId11 = 3;
    public static final int resId12 = 6;
    public static final int resId13 = 12;
    public static final int resId14 = 8;
    public static final int resId15 = 0;
    public static final int resId16 = 0;
    public static final int resId17 = 16;
    public static final int resId18 = 8;
    public static final int resId19 = 14;
    public static final int resId20 = 10;
    public static final int resId21 = 18;
    public static final int resId22 = 12;
    public static final int resId23 = 9;
    public static final int resId24 = 4;
    public static final int resId25 = 2;
    public static final int resId26 = 6;
    public static final int resId27 = 11;
    public static final int resId28 = 1;
    public static final int resId29 = 5;
    public static final int resId30 = 2;
    public static final int resId31 = 31;
    public static final int resId32 = 1;
    public static final int resId33 = 0;
    public static final int resId34 = 0;
    public static final int resId35 = 3;
    public static final int resId36 = 5;
    public static final int resId37 = 4;
    public static final int resId38 = 14;
    public static final int resId39 = 9;
    public static final int resId40 = 5;
    public static final int resId41 = 38;
    public static final int resId42 = 3;
    public static final int resId43 = 1;
    public static final int resId44 = 6;
    /**
     * Only idGroup31 has more than 42 entries, so 63 here, and every other value from 42 to 64, is
     * a valid index into that array alone. Used against any shorter array, the read throws
     * ArrayIndexOutOfBoundsException.
     */
    public static final int resId45 = 63;
    public static final int resId46 = 20;
    public static final int resId47 = 27;
    public static final int resId48 = 2;
    public static final int resId49 = 29;
    public static final int resId50 = 1;
    public static final int resId51 = 16;
    public static final int resId52 = 6;
    public static final int resId53 = 14;
    public static final int resId54 = 40;
    public static final int resId55 = 53;
    public static final int resId56 = 52;
    public static final int resId57 = 1;
    public static final int resId58 = 1;
    public static final int resId59 = 0;
    public static final int resId60 = 13;
    public static final int resId61 = 2;
    public static final int resId62 = 39;
    public static final int resId63 = 22;
    public static final int resId64 = 60;
    public static final int resId65 = 22;
    public static final int resId66 = 0;
    public static final int resId67 = 7;
    public static final int resId68 = 23;
    public static final int resId69 = 34;
    public static final int resId70 = 6;
    public static final int resId71 = 9;
    public static final int resId72 = 3;
    public static final int resId73 = 5;
    public static final int resId74 = 3;
    public static final int resId75 = 5;
    public static final int resId76 = 46;
    /**
     * 64 is the largest value among the constants and equals the last position in idGroup31, which
     * has 65 entries. Tracing that array, index 64 reads 2130969512, its final element.
     */
    public static final int resId77 = 64;
    public static final int resId78 = 1;
    public static final int resId79 = 2;
    public static final int resId80 = 2;
    public static final int resId81 = 16;
    public static final int resId82 = 7;
    public static final int resId83 = 2;
    public static final int resId84 = 9;
    public static final int resId85 = 25;
    public static final int resId86 = 1;
    public static final int resId87 = 0;
    public static final int resId88 = 6;
    public static final int resId89 = 4;
    public static final int resId90 = 14;
    public static final int resId91 = 1;
    public static final int resId92 = 15;
    public static final int resId93 = 27;
    public static final int resId94 = 0;
    public static final int resId95 = 43;
    public static final int resId96 = 4;
    public static final int resId97 = 2;
    public static final int resId98 = 50;
    public static final int resId99 = 6;
    public static final int resId100 = 7;
    public static final int resId101 = 20;
    public static final int resId102 = 8;
    public static final int resId103 = 3;
    public static final int resId104 = 1;
    public static final int resId105 = 16;
    public static final int resId106 = 1;
    public static final int resId107 = 30;
    public static final int resId108 = 0;
    public static final int resId109 = 0;
    public static final int resId110 = 5;
    public static final int resId111 = 5;
    public static final int resId112 = 0;
    public static final int resId113 = 62;
    public static final int resId114 = 1;
    public static final int resId115 = 6;
    public static final int resId116 = 5;
    public static final int resId117 = 0;
    public static final int resId118 = 0;
    public static final int resId119 = 42;
    public static final int resId120 = 41;
    public static final int resId121 = 13;
    public static final int resId122 = 59;
    public static final int resId123 = 8;
    public static final int resId124 = 33;
    public static final int resId125 = 1;
    public static final int resId126 = 37;
    public static final int resId127 = 8;
    public static final int resId128 = 0;
    public static final int resId129 = 36;
    public static final int resId130 = 7;
    public static final int resId131 = 2;
    public static final int resId132 = 1;
    public static final int resId133 = 2;
    public static final int resId134 = 1;
    public static final int resId135 = 7;
    public static final int resId136 = 33;
    public static final int resId137 = 17;
    public static final int resId138 = 24;
    public static final int resId139 = 10;
    public static final int resId140 = 32;
    public static final int resId141 = 3;
    public static final int resId142 = 6;
    public static final int resId143 = 0;
    public static final int resId144 = 40;
    public static final int resId145 = 1;
    public static final int resId146 = 2;
    public static final int resId147 = 49;
    public static final int resId148 = 9;
    public static final int resId149 = 4;
    public static final int resId150 = 0;
    public static final int resId151 = 24;
    public static final int resId152 = 11;
    public static final int resId153 = 18;
    public static final int resId154 = 0;
    public static final int resId155 = 41;
    public static final int resId156 = 7;
    public static final int resId157 = 10;
    public static final int resId158 = 0;
    public static final int resId159 = 3;
    public static final int resId160 = 5;
    public static final int resId161 = 39;
    public static final int resId162 = 6;
    public static final int resId163 = 37;
    public static final int resId164 = 19;
    public static final int resId165 = 2;
    public static final int resId166 = 4;
    public static final int resId167 = 14;
    public static final int resId168 = 7;
    public static final int resId169 = 13;
    public static final int resId170 = 9;
    public static final int resId171 = 1;
    public static final int resId172 = 4;
    public static final int resId173 = 12;
    public static final int resId174 = 2;
    public static final int resId175 = 3;
    public static final int resId176 = 0;
    public static final int resId177 = 57;
    public static final int resId178 = 15;
    public static final int resId179 = 21;
    public static final int resId180 = 7;
    public static final int resId181 = 13;
    public static final int resId182 = 58;
    public static final int resId183 = 8;
    public static final int resId184 = 9;
    public static final int resId185 = 30;
    public static final int resId186 = 1;
    public static final int resId187 = 34;
    public static final int resId188 = 1;
    public static final int resId189 = 10;
    public static final int resId190 = 2;
    public static final int resId191 = 4;
    public static final int resId192 = 0;
    public static final int resId193 = 4;
    public static final int resId194 = 6;
    public static final int resId195 = 4;
    public static final int resId196 = 1;
    public static final int resId197 = 1;
    public static final int resId198 = 26;
    public static final int resId199 = 0;
    public static final int resId200 = 48;
    public static final int resId201 = 0;
    public static final int resId202 = 0;
    public static final int resId203 = 45;
    public static final int resId204 = 1;
    public static final int resId205 = 23;
    public static final int resId206 = 0;
    public static final int resId207 = 36;
    public static final int resId208 = 4;
    public static final int resId209 = 2;
    public static final int resId210 = 5;
    public static final int resId211 = 29;
    public static final int resId212 = 0;
    public static final int resId213 = 0;
    public static final int resId214 = 11;
    public static final int resId215 = 3;
    public static final int resId216 = 1;
    public static final int resId217 = 35;
    public static final int resId218 = 12;
    public static final int resId219 = 47;
    public static final int resId220 = 21;
    public static final int resId221 = 15;
    public static final int resId222 = 2;
    public static final int resId223 = 0;
    public static final int resId224 = 51;
    public static final int resId225 = 7;
    public static final int resId226 = 3;
    public static final int resId227 = 32;
    public static final int resId228 = 2;
    public static final int resId229 = 31;
    public static final int resId230 = 7;
    public static final int resId231 = 9;
    public static final int resId232 = 19;
    public static final int resId233 = 1;
    public static final int resId234 = 20;
    public static final int resId235 = 28;
    public static final int resId236 = 61;
    public static final int resId237 = 10;
    public static final int resId238 = 5;
    public static final int resId239 = 17;
    public static final int resId240 = 4;
    public static final int resId241 = 25;
    public static final int resId242 = 6;
    public static final int resId243 = 19;
    public static final int resId244 = 28;
    public static final int resId245 = 8;
    public static final int resId246 = 1;
    public static final int resId247 = 26;
    public static final int resId248 = 1;
    public static final int resId249 = 11;
    public static final int resId250 = 0;
    public static final int resId251 = 8;
    public static final int resId252 = 2;
    /**
     * Zero is the first position of any array, so it is in range for every idGroup, including the
     * five single-entry ones (idGroup10, 13, 25, 26 and 30). It is the only value that is.
     */
    public static final int resId253 = 0;
    /**
     * Each idGroup array lists its ids in ascending order, with the smaller values first and then
     * the larger ones. The final modifier fixes only the array reference and not its contents, so
     * every user shares the same elements and a write through any reference is seen by all.
     */
    public static final int[] idGroup1 = {16842964, 16843919, 16844096, 2130968931, 2130968952, 2130969168, 2130969169, 2130969493};
    /**
     * A single-element array accepts only index 0, so any constant above 0 cannot be meant for it.
     * Its one id, 2130968685, is also the first entry of idGroup9.
     */
    public static final int[] idGroup10 = {2130968685};
    public static final int[] idGroup11 = {2130969084, 2130969172};
    public static final int[] idGroup12 = {16843017, 16843264, 2130969012};
    public static final int[] idGroup13 = {16843296};
    /**
     * Begins with the same id as idGroup1, at index 0 in both. It holds 21 entries, so valid
     * indexes here run from 0 to 20.
     */
    public static final int[] idGroup14 = {16842964, 16843191, 16843192, 16843193, 16843194, 16843237, 2130968652, 2130968653, 2130968844, 2130968931, 2130969045, 2130969047, 2130969048, 2130969049, 2130969051, 2130969052, 2130969411, 2130969433, 2130969436, 2130969501, 2130969502};
    public static final int[] idGroup15 = {2130968741, 2130969431, 2130969464};
    public static final int[] idGroup16 = {16843277, 2130968868, 2130968869, 2130968870, 2130968871, 2130969292, 2130969399, 2130969706, 2130969707, 2130969708};
    public static final int[] idGroup17 = {16843191, 16843192, 16843193, 16843194, 2130969068, 2130969077, 2130969078, 2130969085, 2130969086, 2130969090};
    public static final int[] idGroup18 = {2130968726, 2130969677};
    /**
     * Holds the same two ids in the same order as idGroup18 but is a separate array object. So ==
     * between the two is false while Arrays.equals is true.
     */
    public static final int[] idGroup19 = {2130968726, 2130969677};
    public static final int[] idGroup2 = {2130969165, 2130969166};
    /**
     * An element's position is what a resId constant names, so inserting or removing an entry
     * shifts every later position. Adding an id before 2130969436 here would move it from index 1
     * to 2, and any constant equal to 1 would then read the new entry instead.
     */
    public static final int[] idGroup20 = {2130969433, 2130969436};
    public static final int[] idGroup21 = {16843958, 16844159, 2130969171};
    public static final int[] idGroup22 = {16842804, 16844159, 2130969171};
    public static final int[] idGroup23 = {2130968775, 2130969093};
    public static final int[] idGroup24 = {2130969286, 2130969506, 2130969603};
    public static final int[] idGroup25 = {2130969234};
    public static final int[] idGroup26 = {2130968692};
    /**
     * Ten ids, nearly consecutive, but 2130968844 is absent between 2130968843 and 2130968845.
     * Index 5 therefore reads 2130968845, not 2130968844.
     */
    public static final int[] idGroup27 = {2130968839, 2130968840, 2130968841, 2130968842, 2130968843, 2130968845, 2130968846, 2130968847, 2130968848, 2130968849};
    public static final int[] idGroup28 = {16843039, 2130968608, 2130968624, 2130968649, 2130968652, 2130968653, 2130968931, 2130969240};
    /**
     * Sixteen entries, indices 0 to 15. The first twelve are the smaller ids and the last four the
     * larger ones, so index 12 reads 2130969000.
     */
    public static final int[] idGroup29 = {16842901, 16842902, 16842903, 16842904, 16842906, 16842907, 16843105, 16843106, 16843107, 16843108, 16843692, 16844165, 2130969000, 2130969009, 2130969550, 2130969578};
    public static final int[] idGroup3 = {2130968644, 2130968654, 2130968656, 2130969042, 2130969242, 2130969294, 2130969681};
    public static final int[] idGroup30 = {2130969576};
    /**
     * The longest array, with 65 entries at indices 0 to 64. Position is counted per array, so the
     * same id sits at different indices elsewhere: 2130969433 is at 55 here, 37 in idGroup5, 16 in
     * idGroup4 and 0 in idGroup20.
     */
    public static final int[] idGroup31 = {16842766, 16842906, 16843039, 16843071, 16843088, 2130968702, 2130968703, 2130968704, 2130968705, 2130968706, 2130968707, 2130968708, 2130968709, 2130968710, 2130968711, 2130968712, 2130968850, 2130968851, 2130968852, 2130968853, 2130968854, 2130968855, 2130968935, 2130968936, 2130968937, 2130968938, 2130968939, 2130968940, 2130968944, 2130968945, 2130968946, 2130968947, 2130968948, 2130968949, 2130968950, 2130968953, 2130969021, 2130969022, 2130969023, 2130969024, 2130969031, 2130969032, 2130969033, 2130969034, 2130969318, 2130969319, 2130969320, 2130969321, 2130969322, 2130969362, 2130969363, 2130969364, 2130969376, 2130969377, 2130969378, 2130969433, 2130969436, 2130969481, 2130969482, 2130969483, 2130969484, 2130969485, 2130969510, 2130969511, 2130969512};
    public static final int[] idGroup32 = {16842804, 2130968941, 2130968942};
    public static final int[] idGroup4 = {16843039, 16843840, 2130968652, 2130968687, 2130968688, 2130968689, 2130968690, 2130968691, 2130968693, 2130968694, 2130968695, 2130969015, 2130969307, 2130969309, 2130969310, 2130969313, 2130969433, 2130969436};
    /**
     * Second longest, with 42 entries at indices 0 to 41. The first seven are the smaller ids, so
     * index 7 reads 2130968743 and index 41 reads 2130969579.
     */
    public static final int[] idGroup5 = {16842804, 16842901, 16842904, 16842923, 16843039, 16843087, 16843237, 2130968743, 2130968744, 2130968747, 2130968748, 2130968750, 2130968751, 2130968752, 2130968754, 2130968755, 2130968756, 2130968757, 2130968758, 2130968759, 2130968760, 2130968765, 2130968766, 2130968767, 2130968769, 2130968777, 2130968778, 2130968779, 2130968780, 2130968781, 2130968782, 2130968783, 2130968943, 2130969026, 2130969046, 2130969050, 2130969411, 2130969433, 2130969436, 2130969445, 2130969575, 2130969579};
    public static final int[] idGroup6 = {2130968742, 2130968761, 2130968762, 2130968763, 2130969431, 2130969463, 2130969464};
    public static final int[] idGroup7 = {2130968773, 2130968776};
    /**
     * Its middle entry, 2130969234, is the only element of idGroup25, but it sits at index 1 here
     * and at index 0 there.
     */
    public static final int[] idGroup8 = {2130968774, 2130969234, 2130969432};
    /**
     * Shares its first entry, 2130968685, with the single-element idGroup10, at index 0 in both.
     * Index 1 is valid only here.
     */
    public static final int[] idGroup9 = {2130968685, 2130968686};
}
