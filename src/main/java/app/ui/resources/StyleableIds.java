/*
 * Holds fixed tables of int attribute values as public static arrays, plus int constants that each
 * give one position inside one of those arrays. The two halves work as pairs: a caller reads an
 * entry as STYLEABLE_n[STYLEABLE_n_ATTR_k], so a constant has meaning only against the array whose
 * number it carries. There are no methods and no instance state; all data is set once when the
 * class is initialized and is never computed or checked. The arrays range from zero entries to
 * 125, and many values recur in several arrays at different positions, so positions never carry
 * over from one array to another.
 */
package app.ui.resources;

/**
 * Styleable attribute arrays, numbered in declaration order, and the indices of
 * attributes inside them. An index constant is named after the array it indexes.
 */
@SuppressWarnings({"unused"})
public final class StyleableIds {

    // 29 entries, positions 0 through 28, with no index constant declared for this array, so a
    // reader has to count positions by hand. Several values also appear in STYLEABLE_5 at other
    // positions: 2130969120 is index 13 here but index 3 there, and 2130969853 is index 28 here
    // but index 5 there.
    public static final int[] STYLEABLE_1 = {
            2130968658,
            2130968665,
            2130968666,
            2130968874,
            2130968875,
            2130968876,
            2130968877,
            2130968878,
            2130968879,
            2130968931,
            2130968963,
            2130968964,
            2130968991,
            2130969120,
            2130969126,
            2130969132,
            2130969133,
            2130969136,
            2130969156,
            2130969187,
            2130969308,
            2130969416,
            2130969474,
            2130969491,
            2130969492,
            2130969703,
            2130969706,
            2130969843,
            2130969853
    };
    // The only valid index is 0; index 1 throws ArrayIndexOutOfBoundsException. The same single
    // value is also index 0 of STYLEABLE_32 and of STYLEABLE_46.
    public static final int[] STYLEABLE_2 = {
            16842931
    };
    // Its one value, 16843071, is also index 0 of STYLEABLE_24 and index 3 of STYLEABLE_90, so the
    // position of a value depends on which array holds it.
    public static final int[] STYLEABLE_3 = {
            16843071
    };
    // A zero-length array rather than null: length reads as 0 and a loop over it does nothing, but
    // any index, even 0, throws ArrayIndexOutOfBoundsException.
    public static final int[] STYLEABLE_4 = {};
    // Six entries. Indices 0 and 1 hold the same values as indices 0 and 1 of STYLEABLE_1, but
    // from index 2 on the two arrays diverge. 2130968832 at index 2 does not occur in STYLEABLE_1
    // at all.
    public static final int[] STYLEABLE_5 = {
            2130968658,
            2130968665,
            2130968832,
            2130969120,
            2130969706,
            2130969853
    };
    // Two entries and no index constant; the valid positions are 0 and 1.
    public static final int[] STYLEABLE_6 = {
            2130969017,
            2130969162
    };
    // Eight entries, positions 0 through 7. There is no index constant for this array, so any
    // reader must use literal positions, and an insertion here shifts every later position.
    public static final int[] STYLEABLE_7 = {
            16842994,
            2130968715,
            2130968716,
            2130969296,
            2130969297,
            2130969412,
            2130969617,
            2130969621
    };
    // Holds the same six values in the same order as STYLEABLE_79, but as a separate array object.
    // The two are not equal under ==. Because final fixes only the reference, a write to an
    // element of one would not show in the other.
    public static final int[] STYLEABLE_8 = {
            16843036,
            16843156,
            16843157,
            16843158,
            16843532,
            16843533
    };
    // 16843161 sits at index 1 here but at index 0 of STYLEABLE_10 and STYLEABLE_80, which shows
    // that one value's position varies from array to array.
    public static final int[] STYLEABLE_9 = {
            16842960,
            16843161
    };
    // Four entries. The first, 16843161, is also the last entry of STYLEABLE_9 and the sole entry
    // of STYLEABLE_80.
    public static final int[] STYLEABLE_10 = {
            16843161,
            16843849,
            16843850,
            16843851
    };
    // Eight entries, and STYLEABLE_11_ATTR_0 through STYLEABLE_11_ATTR_7 name every position. For
    // example, STYLEABLE_11_ATTR_3 selects 2130968991, a value that sits at index 12 of
    // STYLEABLE_1 and index 0 of STYLEABLE_34.
    public static final int[] STYLEABLE_11 = {
            16842964,
            16843919,
            16844096,
            2130968991,
            2130969018,
            2130969287,
            2130969288,
            2130969697
    };
    // Four entries, positions 0 through 3, with no index constant for this array.
    public static final int[] STYLEABLE_12 = {
            2130969691,
            2130969692,
            2130969694,
            2130969695
    };
    // Two entries. STYLEABLE_13_ATTR_0 and STYLEABLE_13_ATTR_1 cover both positions, so inserting
    // a value in front would make both constants point one entry too early.
    public static final int[] STYLEABLE_13 = {
            2130969284,
            2130969285
    };
    // Four entries. There is no index constant, so positions 0 through 3 are the only valid reads.
    public static final int[] STYLEABLE_14 = {
            16843033,
            2130969667,
            2130969841,
            2130969842
    };
    // Four entries. Its first value, 16843074, is also index 2 of STYLEABLE_81.
    public static final int[] STYLEABLE_15 = {
            16843074,
            2130969828,
            2130969829,
            2130969830
    };
    // Seven entries, positions 0 through 6, with no index constant for this array.
    public static final int[] STYLEABLE_16 = {
            16842804,
            16843117,
            16843118,
            16843119,
            16843120,
            16843666,
            16843667
    };
    // 21 entries, positions 0 through 20. Its tail shares values with STYLEABLE_85 at different
    // positions: 2130969772 is index 19 here but index 14 there, where STYLEABLE_85_ATTR_14 names
    // it. Using that constant on this array would instead read 2130969074.
    public static final int[] STYLEABLE_17 = {
            16842804,
            2130968652,
            2130968653,
            2130968654,
            2130968655,
            2130968656,
            2130968972,
            2130968973,
            2130968974,
            2130968975,
            2130968977,
            2130968978,
            2130968979,
            2130968980,
            2130969074,
            2130969096,
            2130969105,
            2130969209,
            2130969290,
            2130969772,
            2130969806
    };
    // The longest array: 125 entries, positions 0 through 124, with no index constant declared for
    // it. Its values run in ascending numeric order, so a value inserted in order moves every
    // entry after it up by one position.
    public static final int[] STYLEABLE_18 = {
            16842839,
            16842926,
            2130968583,
            2130968584,
            2130968585,
            2130968586,
            2130968587,
            2130968588,
            2130968589,
            2130968590,
            2130968591,
            2130968592,
            2130968593,
            2130968594,
            2130968595,
            2130968597,
            2130968598,
            2130968599,
            2130968600,
            2130968601,
            2130968602,
            2130968603,
            2130968604,
            2130968605,
            2130968606,
            2130968607,
            2130968608,
            2130968609,
            2130968610,
            2130968611,
            2130968612,
            2130968613,
            2130968617,
            2130968622,
            2130968623,
            2130968624,
            2130968625,
            2130968650,
            2130968691,
            2130968708,
            2130968709,
            2130968710,
            2130968711,
            2130968712,
            2130968718,
            2130968719,
            2130968774,
            2130968781,
            2130968838,
            2130968839,
            2130968840,
            2130968841,
            2130968842,
            2130968843,
            2130968844,
            2130968851,
            2130968852,
            2130968859,
            2130968887,
            2130968952,
            2130968957,
            2130968958,
            2130968965,
            2130968967,
            2130968983,
            2130968984,
            2130968987,
            2130968988,
            2130968990,
            2130969132,
            2130969150,
            2130969292,
            2130969293,
            2130969294,
            2130969295,
            2130969298,
            2130969299,
            2130969300,
            2130969301,
            2130969302,
            2130969303,
            2130969304,
            2130969305,
            2130969306,
            2130969446,
            2130969447,
            2130969448,
            2130969473,
            2130969475,
            2130969509,
            2130969512,
            2130969513,
            2130969514,
            2130969568,
            2130969571,
            2130969573,
            2130969574,
            2130969639,
            2130969640,
            2130969736,
            2130969783,
            2130969785,
            2130969786,
            2130969787,
            2130969789,
            2130969790,
            2130969791,
            2130969792,
            2130969800,
            2130969801,
            2130969855,
            2130969856,
            2130969858,
            2130969859,
            2130969901,
            2130969917,
            2130969918,
            2130969919,
            2130969920,
            2130969921,
            2130969922,
            2130969923,
            2130969924,
            2130969925,
            2130969926
    };
    // Seven entries, and STYLEABLE_19_ATTR_0 through STYLEABLE_19_ATTR_6 name all of them. Index 3
    // (STYLEABLE_19_ATTR_3) holds 2130969134.
    public static final int[] STYLEABLE_19 = {
            2130968659,
            2130968669,
            2130968671,
            2130969134,
            2130969358,
            2130969422,
            2130969900
    };
    // Eleven entries. Its last three values, at indices 8, 9 and 10, are the whole of STYLEABLE_44
    // at indices 0, 1 and 2. An offset of 8 separates them, so the same position number does not
    // carry over between the two.
    public static final int[] STYLEABLE_20 = {
            2130968667,
            2130968991,
            2130969029,
            2130969030,
            2130969031,
            2130969032,
            2130969033,
            2130969127,
            2130969437,
            2130969439,
            2130969440
    };
    // Twelve entries. STYLEABLE_21_ATTR_0 through STYLEABLE_21_ATTR_11 cover every position, and
    // index 11 holds 2130969365.
    public static final int[] STYLEABLE_21 = {
            2130968667,
            2130968991,
            2130969179,
            2130969182,
            2130969184,
            2130969185,
            2130969188,
            2130969200,
            2130969201,
            2130969202,
            2130969208,
            2130969365
    };
    // Thirteen entries, positions 0 through 12. The constants stop at STYLEABLE_22_ATTR_11, which
    // selects 2130969584. The last entry, 2130969587 at index 12, has no name and is read only by
    // its literal position.
    public static final int[] STYLEABLE_22 = {
            16843840,
            2130968667,
            2130968678,
            2130968679,
            2130968680,
            2130968681,
            2130968682,
            2130968684,
            2130968685,
            2130968686,
            2130969113,
            2130969584,
            2130969587
    };
    // A single entry at index 0, with no index constant.
    public static final int[] STYLEABLE_23 = {
            2130968629
    };
    // Thirteen entries, but only one constant: STYLEABLE_24_ATTR_3 selects 2130968734. Indices 0
    // and 1 hold 16843071 and 16843072; STYLEABLE_89 also holds 16843072, at index 1.
    public static final int[] STYLEABLE_24 = {
            16843071,
            16843072,
            2130968733,
            2130968734,
            2130968735,
            2130968737,
            2130968738,
            2130968739,
            2130968880,
            2130968881,
            2130968882,
            2130968883,
            2130968884
    };
    // 41 entries. The constants run from 0 through 36 and from 38 through 40. Index 36
    // (STYLEABLE_25_ATTR_36) holds 2130969584. The next entry, 2130969587 at index 37, has no
    // constant, and STYLEABLE_25_ATTR_38 selects 2130969613.
    public static final int[] STYLEABLE_25 = {
            16842804,
            16842904,
            16842923,
            16843039,
            16843087,
            16843237,
            2130968777,
            2130968778,
            2130968779,
            2130968780,
            2130968782,
            2130968783,
            2130968784,
            2130968786,
            2130968787,
            2130968788,
            2130968789,
            2130968790,
            2130968791,
            2130968792,
            2130968797,
            2130968798,
            2130968799,
            2130968801,
            2130968825,
            2130968826,
            2130968827,
            2130968828,
            2130968829,
            2130968830,
            2130968831,
            2130969004,
            2130969125,
            2130969137,
            2130969142,
            2130969555,
            2130969584,
            2130969587,
            2130969613,
            2130969802,
            2130969811
    };
    // Seven entries, and STYLEABLE_26_ATTR_0 through STYLEABLE_26_ATTR_6 name each one. Values
    // 2130969577 and 2130969624 sit at indices 4 and 6 here but at indices 1 and 2 of
    // STYLEABLE_52.
    public static final int[] STYLEABLE_26 = {
            2130968776,
            2130968793,
            2130968794,
            2130968795,
            2130969577,
            2130969622,
            2130969624
    };
    // Seventeen entries, positions 0 through 16, with no index constant for this array.
    public static final int[] STYLEABLE_27 = {
            2130968835,
            2130968836,
            2130968885,
            2130969019,
            2130969020,
            2130969021,
            2130969022,
            2130969023,
            2130969024,
            2130969025,
            2130969361,
            2130969563,
            2130969565,
            2130969698,
            2130969843,
            2130969844,
            2130969854
    };
    // Two entries and no index constant.
    public static final int[] STYLEABLE_28 = {
            2130969222,
            2130969223
    };
    // Three entries. Its first value, 16843173, is also index 0 of STYLEABLE_43.
    public static final int[] STYLEABLE_29 = {
            16843173,
            16843551,
            2130968633
    };
    // Four entries. 2130968720 is at index 2 here but at index 0 of STYLEABLE_56 and STYLEABLE_57,
    // so STYLEABLE_56_ATTR_0 must not be used to read this array.
    public static final int[] STYLEABLE_30 = {
            16843015,
            2130968713,
            2130968720,
            2130968721
    };
    // Two entries and no index constant.
    public static final int[] STYLEABLE_31 = {
            2130969205,
            2130969696
    };
    // Seven entries. Index 0 matches the single value of STYLEABLE_2.
    public static final int[] STYLEABLE_32 = {
            16842931,
            2130969219,
            2130969220,
            2130969221,
            2130969270,
            2130969280,
            2130969281
    };
    // Eight entries, positions 0 through 7, with no index constant for this array.
    public static final int[] STYLEABLE_33 = {
            2130968646,
            2130968647,
            2130968672,
            2130968837,
            2130968976,
            2130969112,
            2130969638,
            2130969818
    };
    // Five entries. The constants cover indices 1 through 4 only. Index 0, holding 2130968991, is
    // read by literal position if at all.
    public static final int[] STYLEABLE_34 = {
            2130968991,
            2130969026,
            2130969125,
            2130969613,
            2130969620
    };
    // Two entries with constants for both. Its index 0 value, 2130968676, is also the single entry
    // of STYLEABLE_37, so STYLEABLE_35_ATTR_0 and STYLEABLE_37_ATTR_0 both equal 0 and pick the
    // same value from different arrays.
    public static final int[] STYLEABLE_35 = {
            2130968676,
            2130968677
    };
    // Seventeen entries. The constants cover 0 through 12 and then 15 and 16. Indices 13 and 14
    // hold 2130969584 and 2130969587 and have no constants, so STYLEABLE_36_ATTR_15 selects
    // 2130969613.
    public static final int[] STYLEABLE_36 = {
            16842766,
            2130968667,
            2130968668,
            2130968690,
            2130968991,
            2130969004,
            2130969034,
            2130969035,
            2130969125,
            2130969135,
            2130969360,
            2130969490,
            2130969555,
            2130969584,
            2130969587,
            2130969613,
            2130969895
    };
    // One entry. STYLEABLE_37_ATTR_0 is its only valid index.
    public static final int[] STYLEABLE_37 = {
            2130968676
    };
    // Two entries, both named by STYLEABLE_38_ATTR_0 and STYLEABLE_38_ATTR_1.
    public static final int[] STYLEABLE_38 = {
            2130969196,
            2130969291
    };
    // Seven entries whose values rise by exactly one: 2130969097 through 2130969103. Here index
    // equals value minus 2130969097, but that does not hold in general. STYLEABLE_84, for example,
    // skips values.
    public static final int[] STYLEABLE_39 = {
            2130969097,
            2130969098,
            2130969099,
            2130969100,
            2130969101,
            2130969102,
            2130969103
    };
    // Ten entries, positions 0 through 9, with no index constant for this array.
    public static final int[] STYLEABLE_40 = {
            16844082,
            16844083,
            16844095,
            16844143,
            16844144,
            2130969095,
            2130969104,
            2130969105,
            2130969106,
            2130969882
    };
    // Three entries, each named by STYLEABLE_41_ATTR_0 through STYLEABLE_41_ATTR_2.
    public static final int[] STYLEABLE_41 = {
            16843017,
            16843264,
            2130969107
    };
    // Twelve entries, positions 0 through 11, with no index constant for this array.
    public static final int[] STYLEABLE_42 = {
            16843165,
            16843166,
            16843169,
            16843170,
            16843171,
            16843172,
            16843265,
            16843275,
            16844048,
            16844049,
            16844050,
            16844051
    };
    // Two entries. The first, 16843173, is also index 0 of STYLEABLE_29.
    public static final int[] STYLEABLE_43 = {
            16843173,
            16844052
    };
    // Three entries that also appear, in the same order, as indices 8 through 10 of STYLEABLE_20.
    public static final int[] STYLEABLE_44 = {
            2130969437,
            2130969439,
            2130969440
    };
    // Nine entries, positions 0 through 8, with no index constant for this array.
    public static final int[] STYLEABLE_45 = {
            16842927,
            16842948,
            16843046,
            16843047,
            16843048,
            2130968964,
            2130968966,
            2130969364,
            2130969612
    };
    // Four entries. Index 0 matches the single value of STYLEABLE_2.
    public static final int[] STYLEABLE_46 = {
            16842931,
            16842996,
            16842997,
            16843137
    };
    // Two entries and no index constant.
    public static final int[] STYLEABLE_47 = {
            16843436,
            16843437
    };
    // Four entries, positions 0 through 3, with no index constant for this array.
    public static final int[] STYLEABLE_48 = {
            2130968660,
            2130968661,
            2130968662,
            2130968663
    };
    // Five entries, positions 0 through 4, with no index constant for this array.
    public static final int[] STYLEABLE_49 = {
            2130969335,
            2130969336,
            2130969337,
            2130969338,
            2130969339
    };
    // One entry, read with STYLEABLE_50_ATTR_0. The same value, 16843296, is index 2 of
    // STYLEABLE_72.
    public static final int[] STYLEABLE_50 = {
            16843296
    };
    // 21 entries. The constants cover 0 through 16, 19 and 20. Indices 17 and 18 hold 2130969584
    // and 2130969587 and have no names. Indices 1 to 4 hold the same four values that STYLEABLE_54
    // holds at 0 to 3.
    public static final int[] STYLEABLE_51 = {
            16842964,
            16843191,
            16843192,
            16843193,
            16843194,
            16843237,
            2130968667,
            2130968668,
            2130968894,
            2130968991,
            2130969136,
            2130969138,
            2130969139,
            2130969140,
            2130969143,
            2130969144,
            2130969555,
            2130969584,
            2130969587,
            2130969699,
            2130969700
    };
    // Three entries. 2130969577 and 2130969624 sit at indices 1 and 2 here, and at 4 and 6 in
    // STYLEABLE_26.
    public static final int[] STYLEABLE_52 = {
            2130968775,
            2130969577,
            2130969624
    };
    // Nine entries. The constants run from 1 through 8. Index 0, holding 16843277, has no
    // constant.
    public static final int[] STYLEABLE_53 = {
            16843277,
            2130968938,
            2130968939,
            2130968940,
            2130968941,
            2130969511,
            2130969928,
            2130969929,
            2130969930
    };
    // Ten entries, and each has a constant. 16843193 is index 2 here (STYLEABLE_54_ATTR_2) but
    // index 3 in STYLEABLE_51 (STYLEABLE_51_ATTR_3). Swapping those constants reads a neighbouring
    // entry, not an error.
    public static final int[] STYLEABLE_54 = {
            16843191,
            16843192,
            16843193,
            16843194,
            2130969180,
            2130969189,
            2130969190,
            2130969197,
            2130969198,
            2130969202
    };
    // Ten entries. The constants cover 0 through 4, 8 and 9. Indices 5, 6 and 7, holding
    // 2130969584, 2130969587 and 2130969693, have no names.
    public static final int[] STYLEABLE_55 = {
            16843237,
            2130968736,
            2130968777,
            2130968779,
            2130969555,
            2130969584,
            2130969587,
            2130969693,
            2130969699,
            2130969700
    };
    // Holds the same two values as STYLEABLE_57, each array with its own pair of constants. The
    // numbers match, but each pair is written against its own array.
    public static final int[] STYLEABLE_56 = {
            2130968720,
            2130969896
    };
    // A separate array object with the same contents as STYLEABLE_56. Its second value,
    // 2130969896, is also the single entry of STYLEABLE_82.
    public static final int[] STYLEABLE_57 = {
            2130968720,
            2130969896
    };
    // Two entries, both named. The same two values sit at indices 36 and 37 of STYLEABLE_25 and at
    // 52 and 53 of STYLEABLE_87.
    public static final int[] STYLEABLE_58 = {
            2130969584,
            2130969587
    };
    // Worked example of offset positions: 2130969290 is index 1 here (STYLEABLE_59_ATTR_1) but
    // index 2 in STYLEABLE_60 (STYLEABLE_60_ATTR_2), because that array begins with one extra
    // value.
    public static final int[] STYLEABLE_59 = {
            16844159,
            2130969290
    };
    // The last two entries repeat STYLEABLE_59 shifted up by one position. Constants 0 through 2
    // name all three entries.
    public static final int[] STYLEABLE_60 = {
            16842804,
            16844159,
            2130969290
    };
    // Six entries, positions 0 through 5, with no index constant for this array.
    public static final int[] STYLEABLE_61 = {
            16842766,
            16842960,
            16843156,
            16843230,
            16843231,
            16843232
    };
    // 23 entries, positions 0 through 22, with no index constant for this array.
    public static final int[] STYLEABLE_62 = {
            16842754,
            16842766,
            16842960,
            16843014,
            16843156,
            16843230,
            16843231,
            16843233,
            16843234,
            16843235,
            16843236,
            16843237,
            16843375,
            2130968596,
            2130968614,
            2130968616,
            2130968634,
            2130968873,
            2130969143,
            2130969144,
            2130969424,
            2130969611,
            2130969861
    };
    // Nine entries, positions 0 through 8, with no index constant for this array.
    public static final int[] STYLEABLE_63 = {
            16842926,
            16843052,
            16843053,
            16843054,
            16843055,
            16843056,
            16843057,
            2130969489,
            2130969701
    };
    // 21 entries, and STYLEABLE_64_ATTR_0 through STYLEABLE_64_ATTR_20 name every one. Index 20
    // holds 2130969365, which is also the last entry of STYLEABLE_21, where it sits at index 11.
    public static final int[] STYLEABLE_64 = {
            16842964,
            16842973,
            16843039,
            2130968991,
            2130969119,
            2130969179,
            2130969181,
            2130969183,
            2130969184,
            2130969185,
            2130969186,
            2130969189,
            2130969190,
            2130969191,
            2130969192,
            2130969193,
            2130969194,
            2130969195,
            2130969199,
            2130969202,
            2130969365
    };
    // Three entries and no index constant.
    public static final int[] STYLEABLE_65 = {
            16843126,
            16843465,
            2130969434
    };
    // One entry and no index constant.
    public static final int[] STYLEABLE_66 = {
            2130969690
    };
    // One entry and no index constant.
    public static final int[] STYLEABLE_67 = {
            2130969899
    };
    // Two entries and no index constant.
    public static final int[] STYLEABLE_68 = {
            2130969436,
            2130969442
    };
    // Twelve entries, positions 0 through 11, with no index constant for this array.
    public static final int[] STYLEABLE_69 = {
            16842948,
            16842987,
            16842993,
            2130969036,
            2130969037,
            2130969038,
            2130969039,
            2130969040,
            2130969218,
            2130969554,
            2130969637,
            2130969682
    };
    // One entry, read with STYLEABLE_70_ATTR_0.
    public static final int[] STYLEABLE_70 = {
            2130969164
    };
    // One entry, read with STYLEABLE_71_ATTR_0.
    public static final int[] STYLEABLE_71 = {
            2130968683
    };
    // Seventeen entries. Index 2 holds 16843296, the single value of STYLEABLE_50.
    public static final int[] STYLEABLE_72 = {
            16842970,
            16843039,
            16843296,
            16843364,
            2130968825,
            2130968864,
            2130968944,
            2130969114,
            2130969145,
            2130969215,
            2130969506,
            2130969507,
            2130969566,
            2130969567,
            2130969702,
            2130969728,
            2130969907
    };
    // Ten entries, each named. The values skip 2130968894, so from index 5 on an entry's position
    // is one less than its offset from the first value. STYLEABLE_73_ATTR_5 reads 2130968895.
    public static final int[] STYLEABLE_73 = {
            2130968889,
            2130968890,
            2130968891,
            2130968892,
            2130968893,
            2130968895,
            2130968896,
            2130968897,
            2130968898,
            2130968899
    };
    // Four entries: the pair also in STYLEABLE_58, then 2130969699 and 2130969700.
    public static final int[] STYLEABLE_74 = {
            2130969584,
            2130969587,
            2130969699,
            2130969700
    };
    // Nineteen entries, positions 0 through 18, with no index constant for this array.
    public static final int[] STYLEABLE_75 = {
            16842766,
            16842788,
            16843078,
            16843486,
            16843487,
            2130969117,
            2130969118,
            2130969206,
            2130969207,
            2130969819,
            2130969820,
            2130969821,
            2130969825,
            2130969826,
            2130969827,
            2130969866,
            2130969867,
            2130969868,
            2130969869
    };
    // Three entries and no index constant.
    public static final int[] STYLEABLE_76 = {
            2130969633,
            2130969634,
            2130969635
    };
    // Eight entries. STYLEABLE_77_ATTR_0 through STYLEABLE_77_ATTR_7 cover all of them.
    public static final int[] STYLEABLE_77 = {
            16843039,
            2130968615,
            2130968640,
            2130968664,
            2130968667,
            2130968668,
            2130968991,
            2130969356
    };
    // Five entries, positions 0 through 4, with no index constant for this array.
    public static final int[] STYLEABLE_78 = {
            16842930,
            16843126,
            16843131,
            16843362,
            2130969474
    };
    // An independent array with the same contents and order as STYLEABLE_8.
    public static final int[] STYLEABLE_79 = {
            16843036,
            16843156,
            16843157,
            16843158,
            16843532,
            16843533
    };
    // A single value that also heads STYLEABLE_10.
    public static final int[] STYLEABLE_80 = {
            16843161
    };
    // Fourteen entries, positions 0 through 13, with no index constant for this array.
    public static final int[] STYLEABLE_81 = {
            16843044,
            16843045,
            16843074,
            2130969616,
            2130969661,
            2130969732,
            2130969733,
            2130969737,
            2130969822,
            2130969823,
            2130969824,
            2130969865,
            2130969870,
            2130969871
    };
    // One entry, equal to index 1 of STYLEABLE_56 and STYLEABLE_57.
    public static final int[] STYLEABLE_82 = {
            2130969896
    };
    // Three entries and no index constant.
    public static final int[] STYLEABLE_83 = {
            16842754,
            16842994,
            16843087
    };
    // 25 entries, all named by STYLEABLE_84_ATTR_0 through STYLEABLE_84_ATTR_24. The values skip
    // 2130969752 and 2130969763, so STYLEABLE_84_ATTR_12 reads 2130969753 and STYLEABLE_84_ATTR_24
    // reads 2130969766.
    public static final int[] STYLEABLE_84 = {
            2130969740,
            2130969741,
            2130969742,
            2130969743,
            2130969744,
            2130969745,
            2130969746,
            2130969747,
            2130969748,
            2130969749,
            2130969750,
            2130969751,
            2130969753,
            2130969754,
            2130969755,
            2130969756,
            2130969757,
            2130969758,
            2130969759,
            2130969760,
            2130969761,
            2130969762,
            2130969764,
            2130969765,
            2130969766
    };
    // Sixteen entries. The constants cover 0 through 10, 12 and 14. Indices 11 (16844165), 13
    // (2130969105) and 15 (2130969806) have no names.
    public static final int[] STYLEABLE_85 = {
            16842901,
            16842902,
            16842903,
            16842904,
            16842906,
            16842907,
            16843105,
            16843106,
            16843107,
            16843108,
            16843692,
            16844165,
            2130969096,
            2130969105,
            2130969772,
            2130969806
    };
    // One entry, read with STYLEABLE_86_ATTR_0.
    public static final int[] STYLEABLE_86 = {
            2130969804
    };
    // 62 entries, positions 0 through 61. The constants name all of them except 52 and 53, which
    // hold 2130969584 and 2130969587. STYLEABLE_87_ATTR_54 therefore reads 2130969685.
    public static final int[] STYLEABLE_87 = {
            16842766,
            16842906,
            16843088,
            2130968696,
            2130968697,
            2130968698,
            2130968699,
            2130968700,
            2130968701,
            2130968702,
            2130968703,
            2130968704,
            2130968705,
            2130968706,
            2130968900,
            2130968901,
            2130968902,
            2130968903,
            2130968904,
            2130968905,
            2130968996,
            2130968997,
            2130968998,
            2130968999,
            2130969000,
            2130969001,
            2130969009,
            2130969010,
            2130969011,
            2130969012,
            2130969013,
            2130969014,
            2130969015,
            2130969121,
            2130969122,
            2130969123,
            2130969124,
            2130969128,
            2130969129,
            2130969130,
            2130969131,
            2130969449,
            2130969450,
            2130969451,
            2130969452,
            2130969453,
            2130969463,
            2130969464,
            2130969465,
            2130969486,
            2130969487,
            2130969488,
            2130969584,
            2130969587,
            2130969685,
            2130969686,
            2130969687,
            2130969688,
            2130969689,
            2130969724,
            2130969725,
            2130969726
    };
    // Three entries, and STYLEABLE_88_ATTR_0 through STYLEABLE_88_ATTR_2 name each of them.
    public static final int[] STYLEABLE_88 = {
            16842804,
            2130969002,
            2130969003
    };
    // Thirty entries, positions 0 through 29, with no index constant for this array.
    public static final int[] STYLEABLE_89 = {
            16842927,
            16843072,
            2130968714,
            2130968833,
            2130968834,
            2130968874,
            2130968875,
            2130968876,
            2130968877,
            2130968878,
            2130968879,
            2130969308,
            2130969309,
            2130969357,
            2130969365,
            2130969414,
            2130969415,
            2130969474,
            2130969703,
            2130969704,
            2130969705,
            2130969843,
            2130969845,
            2130969846,
            2130969847,
            2130969848,
            2130969849,
            2130969850,
            2130969851,
            2130969852
    };
    // Seven entries. Index 3 holds 16843071, the single value of STYLEABLE_3.
    public static final int[] STYLEABLE_90 = {
            16842804,
            16842965,
            16842998,
            16843071,
            16843072,
            16843087,
            2130968667
    };
    // Five entries and no index constant.
    public static final int[] STYLEABLE_91 = {
            16842752,
            16842970,
            2130969438,
            2130969441,
            2130969816
    };
    // Three entries and no index constant.
    public static final int[] STYLEABLE_92 = {
            16842964,
            2130968667,
            2130968668
    };
    // One entry and no index constant.
    public static final int[] STYLEABLE_93 = {
            16842948
    };
    // Three entries and no index constant.
    public static final int[] STYLEABLE_94 = {
            16842960,
            16842994,
            16842995
    };

    // Each index constant holds the number in its own name. Because each is a static final int
    // with a constant initializer, the compiler copies its value into every class that reads it.
    // Changing a value here without recompiling those readers leaves them on the old number, while
    // the arrays themselves are always read at run time.
    public static final int STYLEABLE_11_ATTR_0 = 0;
    public static final int STYLEABLE_11_ATTR_1 = 1;
    public static final int STYLEABLE_11_ATTR_2 = 2;
    public static final int STYLEABLE_11_ATTR_3 = 3;
    public static final int STYLEABLE_11_ATTR_4 = 4;
    public static final int STYLEABLE_11_ATTR_5 = 5;
    public static final int STYLEABLE_11_ATTR_6 = 6;
    public static final int STYLEABLE_11_ATTR_7 = 7;
    public static final int STYLEABLE_13_ATTR_0 = 0;
    public static final int STYLEABLE_13_ATTR_1 = 1;
    public static final int STYLEABLE_19_ATTR_0 = 0;
    public static final int STYLEABLE_19_ATTR_1 = 1;
    public static final int STYLEABLE_19_ATTR_2 = 2;
    public static final int STYLEABLE_19_ATTR_3 = 3;
    public static final int STYLEABLE_19_ATTR_4 = 4;
    public static final int STYLEABLE_19_ATTR_5 = 5;
    public static final int STYLEABLE_19_ATTR_6 = 6;
    public static final int STYLEABLE_21_ATTR_0 = 0;
    public static final int STYLEABLE_21_ATTR_1 = 1;
    public static final int STYLEABLE_21_ATTR_2 = 2;
    public static final int STYLEABLE_21_ATTR_3 = 3;
    public static final int STYLEABLE_21_ATTR_4 = 4;
    public static final int STYLEABLE_21_ATTR_5 = 5;
    public static final int STYLEABLE_21_ATTR_6 = 6;
    public static final int STYLEABLE_21_ATTR_7 = 7;
    public static final int STYLEABLE_21_ATTR_8 = 8;
    public static final int STYLEABLE_21_ATTR_9 = 9;
    public static final int STYLEABLE_21_ATTR_10 = 10;
    public static final int STYLEABLE_21_ATTR_11 = 11;
    public static final int STYLEABLE_22_ATTR_0 = 0;
    public static final int STYLEABLE_22_ATTR_1 = 1;
    public static final int STYLEABLE_22_ATTR_2 = 2;
    public static final int STYLEABLE_22_ATTR_3 = 3;
    public static final int STYLEABLE_22_ATTR_4 = 4;
    public static final int STYLEABLE_22_ATTR_5 = 5;
    public static final int STYLEABLE_22_ATTR_6 = 6;
    public static final int STYLEABLE_22_ATTR_7 = 7;
    public static final int STYLEABLE_22_ATTR_8 = 8;
    public static final int STYLEABLE_22_ATTR_9 = 9;
    public static final int STYLEABLE_22_ATTR_10 = 10;
    public static final int STYLEABLE_22_ATTR_11 = 11;
    // The only constant for STYLEABLE_24. Its value 3 selects 2130968734 there, not the 2130968735
    // that sits at index 4.
    public static final int STYLEABLE_24_ATTR_3 = 3;
    public static final int STYLEABLE_25_ATTR_0 = 0;
    public static final int STYLEABLE_25_ATTR_1 = 1;
    public static final int STYLEABLE_25_ATTR_2 = 2;
    public static final int STYLEABLE_25_ATTR_3 = 3;
    public static final int STYLEABLE_25_ATTR_4 = 4;
    public static final int STYLEABLE_25_ATTR_5 = 5;
    public static final int STYLEABLE_25_ATTR_6 = 6;
    public static final int STYLEABLE_25_ATTR_7 = 7;
    public static final int STYLEABLE_25_ATTR_8 = 8;
    public static final int STYLEABLE_25_ATTR_9 = 9;
    public static final int STYLEABLE_25_ATTR_10 = 10;
    public static final int STYLEABLE_25_ATTR_11 = 11;
    public static final int STYLEABLE_25_ATTR_12 = 12;
    public static final int STYLEABLE_25_ATTR_13 = 13;
    public static final int STYLEABLE_25_ATTR_14 = 14;
    public static final int STYLEABLE_25_ATTR_15 = 15;
    public static final int STYLEABLE_25_ATTR_16 = 16;
    public static final int STYLEABLE_25_ATTR_17 = 17;
    public static final int STYLEABLE_25_ATTR_18 = 18;
    public static final int STYLEABLE_25_ATTR_19 = 19;
    public static final int STYLEABLE_25_ATTR_20 = 20;
    public static final int STYLEABLE_25_ATTR_21 = 21;
    public static final int STYLEABLE_25_ATTR_22 = 22;
    public static final int STYLEABLE_25_ATTR_23 = 23;
    public static final int STYLEABLE_25_ATTR_24 = 24;
    public static final int STYLEABLE_25_ATTR_25 = 25;
    public static final int STYLEABLE_25_ATTR_26 = 26;
    public static final int STYLEABLE_25_ATTR_27 = 27;
    public static final int STYLEABLE_25_ATTR_28 = 28;
    public static final int STYLEABLE_25_ATTR_29 = 29;
    public static final int STYLEABLE_25_ATTR_30 = 30;
    public static final int STYLEABLE_25_ATTR_31 = 31;
    public static final int STYLEABLE_25_ATTR_32 = 32;
    public static final int STYLEABLE_25_ATTR_33 = 33;
    public static final int STYLEABLE_25_ATTR_34 = 34;
    public static final int STYLEABLE_25_ATTR_35 = 35;
    public static final int STYLEABLE_25_ATTR_36 = 36;
    // The numbering jumps from 36 to 38 here because STYLEABLE_25 index 37 has no constant.
    public static final int STYLEABLE_25_ATTR_38 = 38;
    public static final int STYLEABLE_25_ATTR_39 = 39;
    public static final int STYLEABLE_25_ATTR_40 = 40;
    public static final int STYLEABLE_26_ATTR_0 = 0;
    public static final int STYLEABLE_26_ATTR_1 = 1;
    public static final int STYLEABLE_26_ATTR_2 = 2;
    public static final int STYLEABLE_26_ATTR_3 = 3;
    public static final int STYLEABLE_26_ATTR_4 = 4;
    public static final int STYLEABLE_26_ATTR_5 = 5;
    public static final int STYLEABLE_26_ATTR_6 = 6;
    // Starts at 1: STYLEABLE_34 index 0 has no constant.
    public static final int STYLEABLE_34_ATTR_1 = 1;
    public static final int STYLEABLE_34_ATTR_2 = 2;
    public static final int STYLEABLE_34_ATTR_3 = 3;
    public static final int STYLEABLE_34_ATTR_4 = 4;
    public static final int STYLEABLE_35_ATTR_0 = 0;
    public static final int STYLEABLE_35_ATTR_1 = 1;
    public static final int STYLEABLE_36_ATTR_0 = 0;
    public static final int STYLEABLE_36_ATTR_1 = 1;
    public static final int STYLEABLE_36_ATTR_2 = 2;
    public static final int STYLEABLE_36_ATTR_3 = 3;
    public static final int STYLEABLE_36_ATTR_4 = 4;
    public static final int STYLEABLE_36_ATTR_5 = 5;
    public static final int STYLEABLE_36_ATTR_6 = 6;
    public static final int STYLEABLE_36_ATTR_7 = 7;
    public static final int STYLEABLE_36_ATTR_8 = 8;
    public static final int STYLEABLE_36_ATTR_9 = 9;
    public static final int STYLEABLE_36_ATTR_10 = 10;
    public static final int STYLEABLE_36_ATTR_11 = 11;
    public static final int STYLEABLE_36_ATTR_12 = 12;
    // The numbering jumps from 12 to 15, matching the two unnamed entries at indices 13 and 14 of
    // STYLEABLE_36.
    public static final int STYLEABLE_36_ATTR_15 = 15;
    public static final int STYLEABLE_36_ATTR_16 = 16;
    public static final int STYLEABLE_37_ATTR_0 = 0;
    public static final int STYLEABLE_38_ATTR_0 = 0;
    public static final int STYLEABLE_38_ATTR_1 = 1;
    public static final int STYLEABLE_41_ATTR_0 = 0;
    public static final int STYLEABLE_41_ATTR_1 = 1;
    public static final int STYLEABLE_41_ATTR_2 = 2;
    public static final int STYLEABLE_50_ATTR_0 = 0;
    public static final int STYLEABLE_51_ATTR_0 = 0;
    public static final int STYLEABLE_51_ATTR_1 = 1;
    public static final int STYLEABLE_51_ATTR_2 = 2;
    public static final int STYLEABLE_51_ATTR_3 = 3;
    public static final int STYLEABLE_51_ATTR_4 = 4;
    public static final int STYLEABLE_51_ATTR_5 = 5;
    public static final int STYLEABLE_51_ATTR_6 = 6;
    public static final int STYLEABLE_51_ATTR_7 = 7;
    public static final int STYLEABLE_51_ATTR_8 = 8;
    public static final int STYLEABLE_51_ATTR_9 = 9;
    public static final int STYLEABLE_51_ATTR_10 = 10;
    public static final int STYLEABLE_51_ATTR_11 = 11;
    public static final int STYLEABLE_51_ATTR_12 = 12;
    public static final int STYLEABLE_51_ATTR_13 = 13;
    public static final int STYLEABLE_51_ATTR_14 = 14;
    public static final int STYLEABLE_51_ATTR_15 = 15;
    public static final int STYLEABLE_51_ATTR_16 = 16;
    // The numbering jumps from 16 to 19, past the unnamed indices 17 and 18 of STYLEABLE_51.
    public static final int STYLEABLE_51_ATTR_19 = 19;
    public static final int STYLEABLE_51_ATTR_20 = 20;
    // Starts at 1, so STYLEABLE_53 index 0 is unnamed.
    public static final int STYLEABLE_53_ATTR_1 = 1;
    public static final int STYLEABLE_53_ATTR_2 = 2;
    public static final int STYLEABLE_53_ATTR_3 = 3;
    public static final int STYLEABLE_53_ATTR_4 = 4;
    public static final int STYLEABLE_53_ATTR_5 = 5;
    public static final int STYLEABLE_53_ATTR_6 = 6;
    public static final int STYLEABLE_53_ATTR_7 = 7;
    public static final int STYLEABLE_53_ATTR_8 = 8;
    public static final int STYLEABLE_54_ATTR_0 = 0;
    public static final int STYLEABLE_54_ATTR_1 = 1;
    public static final int STYLEABLE_54_ATTR_2 = 2;
    public static final int STYLEABLE_54_ATTR_3 = 3;
    public static final int STYLEABLE_54_ATTR_4 = 4;
    public static final int STYLEABLE_54_ATTR_5 = 5;
    public static final int STYLEABLE_54_ATTR_6 = 6;
    public static final int STYLEABLE_54_ATTR_7 = 7;
    public static final int STYLEABLE_54_ATTR_8 = 8;
    public static final int STYLEABLE_54_ATTR_9 = 9;
    public static final int STYLEABLE_55_ATTR_0 = 0;
    public static final int STYLEABLE_55_ATTR_1 = 1;
    public static final int STYLEABLE_55_ATTR_2 = 2;
    public static final int STYLEABLE_55_ATTR_3 = 3;
    public static final int STYLEABLE_55_ATTR_4 = 4;
    // The numbering jumps from 4 to 8, past the unnamed indices 5 to 7 of STYLEABLE_55.
    public static final int STYLEABLE_55_ATTR_8 = 8;
    public static final int STYLEABLE_55_ATTR_9 = 9;
    public static final int STYLEABLE_56_ATTR_0 = 0;
    public static final int STYLEABLE_56_ATTR_1 = 1;
    public static final int STYLEABLE_57_ATTR_0 = 0;
    public static final int STYLEABLE_57_ATTR_1 = 1;
    public static final int STYLEABLE_58_ATTR_0 = 0;
    public static final int STYLEABLE_58_ATTR_1 = 1;
    public static final int STYLEABLE_59_ATTR_0 = 0;
    public static final int STYLEABLE_59_ATTR_1 = 1;
    // Three constants for the three entries of STYLEABLE_60, one more than STYLEABLE_59 has.
    public static final int STYLEABLE_60_ATTR_0 = 0;
    public static final int STYLEABLE_60_ATTR_1 = 1;
    public static final int STYLEABLE_60_ATTR_2 = 2;
    public static final int STYLEABLE_64_ATTR_0 = 0;
    public static final int STYLEABLE_64_ATTR_1 = 1;
    public static final int STYLEABLE_64_ATTR_2 = 2;
    public static final int STYLEABLE_64_ATTR_3 = 3;
    public static final int STYLEABLE_64_ATTR_4 = 4;
    public static final int STYLEABLE_64_ATTR_5 = 5;
    public static final int STYLEABLE_64_ATTR_6 = 6;
    public static final int STYLEABLE_64_ATTR_7 = 7;
    public static final int STYLEABLE_64_ATTR_8 = 8;
    public static final int STYLEABLE_64_ATTR_9 = 9;
    public static final int STYLEABLE_64_ATTR_10 = 10;
    public static final int STYLEABLE_64_ATTR_11 = 11;
    public static final int STYLEABLE_64_ATTR_12 = 12;
    public static final int STYLEABLE_64_ATTR_13 = 13;
    public static final int STYLEABLE_64_ATTR_14 = 14;
    public static final int STYLEABLE_64_ATTR_15 = 15;
    public static final int STYLEABLE_64_ATTR_16 = 16;
    public static final int STYLEABLE_64_ATTR_17 = 17;
    public static final int STYLEABLE_64_ATTR_18 = 18;
    public static final int STYLEABLE_64_ATTR_19 = 19;
    public static final int STYLEABLE_64_ATTR_20 = 20;
    public static final int STYLEABLE_70_ATTR_0 = 0;
    public static final int STYLEABLE_71_ATTR_0 = 0;
    public static final int STYLEABLE_73_ATTR_0 = 0;
    public static final int STYLEABLE_73_ATTR_1 = 1;
    public static final int STYLEABLE_73_ATTR_2 = 2;
    public static final int STYLEABLE_73_ATTR_3 = 3;
    public static final int STYLEABLE_73_ATTR_4 = 4;
    public static final int STYLEABLE_73_ATTR_5 = 5;
    public static final int STYLEABLE_73_ATTR_6 = 6;
    public static final int STYLEABLE_73_ATTR_7 = 7;
    public static final int STYLEABLE_73_ATTR_8 = 8;
    public static final int STYLEABLE_73_ATTR_9 = 9;
    public static final int STYLEABLE_77_ATTR_0 = 0;
    public static final int STYLEABLE_77_ATTR_1 = 1;
    public static final int STYLEABLE_77_ATTR_2 = 2;
    public static final int STYLEABLE_77_ATTR_3 = 3;
    public static final int STYLEABLE_77_ATTR_4 = 4;
    public static final int STYLEABLE_77_ATTR_5 = 5;
    public static final int STYLEABLE_77_ATTR_6 = 6;
    public static final int STYLEABLE_77_ATTR_7 = 7;
    // The run continues unbroken to 24, the last index of the 25-entry STYLEABLE_84.
    public static final int STYLEABLE_84_ATTR_0 = 0;
    public static final int STYLEABLE_84_ATTR_1 = 1;
    public static final int STYLEABLE_84_ATTR_2 = 2;
    public static final int STYLEABLE_84_ATTR_3 = 3;
    public static final int STYLEABLE_84_ATTR_4 = 4;
    public static final int STYLEABLE_84_ATTR_5 = 5;
    public static final int STYLEABLE_84_ATTR_6 = 6;
    public static final int STYLEABLE_84_ATTR_7 = 7;
    public static final int STYLEABLE_84_ATTR_8 = 8;
    public static final int STYLEABLE_84_ATTR_9 = 9;
    public static final int STYLEABLE_84_ATTR_10 = 10;
    public static final int STYLEABLE_84_ATTR_11 = 11;
    public static final int STYLEABLE_84_ATTR_12 = 12;
    public static final int STYLEABLE_84_ATTR_13 = 13;
    public static final int STYLEABLE_84_ATTR_14 = 14;
    public static final int STYLEABLE_84_ATTR_15 = 15;
    public static final int STYLEABLE_84_ATTR_16 = 16;
    public static final int STYLEABLE_84_ATTR_17 = 17;
    public static final int STYLEABLE_84_ATTR_18 = 18;
    public static final int STYLEABLE_84_ATTR_19 = 19;
    public static final int STYLEABLE_84_ATTR_20 = 20;
    public static final int STYLEABLE_84_ATTR_21 = 21;
    public static final int STYLEABLE_84_ATTR_22 = 22;
    public static final int STYLEABLE_84_ATTR_23 = 23;
    public static final int STYLEABLE_84_ATTR_24 = 24;
    public static final int STYLEABLE_85_ATTR_0 = 0;
    public static final int STYLEABLE_85_ATTR_1 = 1;
    public static final int STYLEABLE_85_ATTR_2 = 2;
    public static final int STYLEABLE_85_ATTR_3 = 3;
    public static final int STYLEABLE_85_ATTR_4 = 4;
    public static final int STYLEABLE_85_ATTR_5 = 5;
    public static final int STYLEABLE_85_ATTR_6 = 6;
    public static final int STYLEABLE_85_ATTR_7 = 7;
    public static final int STYLEABLE_85_ATTR_8 = 8;
    public static final int STYLEABLE_85_ATTR_9 = 9;
    public static final int STYLEABLE_85_ATTR_10 = 10;
    // Only even indices appear after 10 (12 and 14), because STYLEABLE_85 indices 11, 13 and 15
    // have no constants.
    public static final int STYLEABLE_85_ATTR_12 = 12;
    public static final int STYLEABLE_85_ATTR_14 = 14;
    public static final int STYLEABLE_86_ATTR_0 = 0;
    public static final int STYLEABLE_87_ATTR_0 = 0;
    public static final int STYLEABLE_87_ATTR_1 = 1;
    public static final int STYLEABLE_87_ATTR_2 = 2;
    public static final int STYLEABLE_87_ATTR_3 = 3;
    public static final int STYLEABLE_87_ATTR_4 = 4;
    public static final int STYLEABLE_87_ATTR_5 = 5;
    public static final int STYLEABLE_87_ATTR_6 = 6;
    public static final int STYLEABLE_87_ATTR_7 = 7;
    public static final int STYLEABLE_87_ATTR_8 = 8;
    public static final int STYLEABLE_87_ATTR_9 = 9;
    public static final int STYLEABLE_87_ATTR_10 = 10;
    public static final int STYLEABLE_87_ATTR_11 = 11;
    public static final int STYLEABLE_87_ATTR_12 = 12;
    public static final int STYLEABLE_87_ATTR_13 = 13;
    public static final int STYLEABLE_87_ATTR_14 = 14;
    public static final int STYLEABLE_87_ATTR_15 = 15;
    public static final int STYLEABLE_87_ATTR_16 = 16;
    public static final int STYLEABLE_87_ATTR_17 = 17;
    public static final int STYLEABLE_87_ATTR_18 = 18;
    public static final int STYLEABLE_87_ATTR_19 = 19;
    public static final int STYLEABLE_87_ATTR_20 = 20;
    public static final int STYLEABLE_87_ATTR_21 = 21;
    public static final int STYLEABLE_87_ATTR_22 = 22;
    public static final int STYLEABLE_87_ATTR_23 = 23;
    public static final int STYLEABLE_87_ATTR_24 = 24;
    public static final int STYLEABLE_87_ATTR_25 = 25;
    public static final int STYLEABLE_87_ATTR_26 = 26;
    public static final int STYLEABLE_87_ATTR_27 = 27;
    public static final int STYLEABLE_87_ATTR_28 = 28;
    public static final int STYLEABLE_87_ATTR_29 = 29;
    public static final int STYLEABLE_87_ATTR_30 = 30;
    public static final int STYLEABLE_87_ATTR_31 = 31;
    public static final int STYLEABLE_87_ATTR_32 = 32;
    public static final int STYLEABLE_87_ATTR_33 = 33;
    public static final int STYLEABLE_87_ATTR_34 = 34;
    public static final int STYLEABLE_87_ATTR_35 = 35;
    public static final int STYLEABLE_87_ATTR_36 = 36;
    public static final int STYLEABLE_87_ATTR_37 = 37;
    public static final int STYLEABLE_87_ATTR_38 = 38;
    public static final int STYLEABLE_87_ATTR_39 = 39;
    public static final int STYLEABLE_87_ATTR_40 = 40;
    public static final int STYLEABLE_87_ATTR_41 = 41;
    public static final int STYLEABLE_87_ATTR_42 = 42;
    public static final int STYLEABLE_87_ATTR_43 = 43;
    public static final int STYLEABLE_87_ATTR_44 = 44;
    public static final int STYLEABLE_87_ATTR_45 = 45;
    public static final int STYLEABLE_87_ATTR_46 = 46;
    public static final int STYLEABLE_87_ATTR_47 = 47;
    public static final int STYLEABLE_87_ATTR_48 = 48;
    public static final int STYLEABLE_87_ATTR_49 = 49;
    public static final int STYLEABLE_87_ATTR_50 = 50;
    public static final int STYLEABLE_87_ATTR_51 = 51;
    // The numbering jumps from 51 to 54, past the unnamed indices 52 and 53 of STYLEABLE_87.
    public static final int STYLEABLE_87_ATTR_54 = 54;
    public static final int STYLEABLE_87_ATTR_55 = 55;
    public static final int STYLEABLE_87_ATTR_56 = 56;
    public static final int STYLEABLE_87_ATTR_57 = 57;
    public static final int STYLEABLE_87_ATTR_58 = 58;
    public static final int STYLEABLE_87_ATTR_59 = 59;
    public static final int STYLEABLE_87_ATTR_60 = 60;
    public static final int STYLEABLE_87_ATTR_61 = 61;
    // The final three constants cover the three entries of STYLEABLE_88. No constant here exceeds
    // the last index of its own array.
    public static final int STYLEABLE_88_ATTR_0 = 0;
    public static final int STYLEABLE_88_ATTR_1 = 1;
    public static final int STYLEABLE_88_ATTR_2 = 2;
}
