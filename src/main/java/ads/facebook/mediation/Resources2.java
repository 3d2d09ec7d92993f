/*
 * Holds int constants grouped into nested classes by kind, plus int arrays in Styleable built from
 * those values, with index constants that pick entries out of them. Each scalar's name ends in the
 * hexadecimal form of its own value: attr_7f040029 holds 0x7f040029, which is 2130706432 + 262185
 * = 2130968617. Outside Styleable, values rise in declaration order and each nested class keeps to
 * its own range, so no value appears in two of those classes. Being static final ints set from
 * literals, the scalars are compile-time constants that javac copies into callers, so changing one
 * needs every user recompiled.
 */
package ads.facebook.mediation;

/**
 * Holds only static members, so every field is reached through a qualified name such as
 * Resources2.Id.id_7f0a0014.
 */
public final class Resources2 {

	/**
	 * 34 constants whose names carry the 7f04 prefix, so every value lies between 0x7f040000 and
	 * 0x7f04ffff, that is 2130968576 to 2131034111. Values are not contiguous (2130968619 is
	 * followed by 2130968668), so an id cannot be reached by adding an offset to a neighbour and
	 * must be looked up by name. 32 of the 34 values reappear inside the Styleable arrays.
	 */
	public static final class Attr {

		/**
		 * First of the three values gathered in Styleable.styleable_7f040029_7f04002b, where it
		 * sits at index 0 ahead of the two values declared after it here.
		 */
		public static final int attr_7f040029 = 2130968617;

		public static final int attr_7f04002a = 2130968618;

		public static final int attr_7f04002b = 2130968619;

		public static final int attr_7f04005c = 2130968668;

		public static final int attr_7f0400b4 = 2130968756;

		public static final int attr_7f0400f0 = 2130968816;

		public static final int attr_7f040135 = 2130968885;

		public static final int attr_7f040167 = 2130968935;

		/**
		 * 2130969110 sits in Styleable.styleable_01010532_7f040515 at index 5, after five smaller
		 * values, because that array lists its entries in ascending numeric order rather than in
		 * Attr order.
		 */
		public static final int attr_7f040216 = 2130969110;

		public static final int attr_7f040218 = 2130969112;

		public static final int attr_7f040219 = 2130969113;

		public static final int attr_7f04021a = 2130969114;

		public static final int attr_7f04021b = 2130969115;

		public static final int attr_7f04021c = 2130969116;

		public static final int attr_7f04021d = 2130969117;

		public static final int attr_7f04021e = 2130969118;

		public static final int attr_7f04021f = 2130969119;

		public static final int attr_7f040220 = 2130969120;

		public static final int attr_7f040221 = 2130969121;

		public static final int attr_7f04024e = 2130969166;

		public static final int attr_7f04024f = 2130969167;

		public static final int attr_7f040285 = 2130969221;

		public static final int attr_7f040290 = 2130969232;

		public static final int attr_7f040291 = 2130969233;

		public static final int attr_7f040292 = 2130969234;

		public static final int attr_7f0402c3 = 2130969283;

		public static final int attr_7f0402cd = 2130969293;

		public static final int attr_7f0402ce = 2130969294;

		public static final int attr_7f04036d = 2130969453;

		public static final int attr_7f0403bc = 2130969532;

		public static final int attr_7f0403d6 = 2130969558;

		public static final int attr_7f040422 = 2130969634;

		public static final int attr_7f040455 = 2130969685;

		/**
		 * Largest Attr value, 0x7f040515 = 2130968576 + 1301 = 2130969877; it closes
		 * styleable_01010532_7f040515 at index 9.
		 */
		public static final int attr_7f040515 = 2130969877;
	}

	/**
	 * Four constants with the 7f05 prefix; bool_7f050003 holds 0x7f050003 = 2131034112 + 3 =
	 * 2131034115. Like every scalar here they are ints, and the class name only groups them.
	 */
	public static final class Bool {

		public static final int bool_7f050003 = 2131034115;

		public static final int bool_7f050004 = 2131034116;

		public static final int bool_7f050005 = 2131034117;

		public static final int bool_7f050008 = 2131034120;
	}

	/**
	 * 21 constants with the 7f06 prefix, from 2131099825 up to 2131100515. Names come in blocks of
	 * consecutive hex suffixes, such as 7f0600ff through 7f060109, whose values therefore also
	 * step by one, from 2131099903 to 2131099913.
	 */
	public static final class Color2 {

		public static final int color_7f0600b1 = 2131099825;

		public static final int color_7f0600b2 = 2131099826;

		public static final int color_7f0600db = 2131099867;

		public static final int color_7f0600dc = 2131099868;

		public static final int color_7f0600dd = 2131099869;

		public static final int color_7f0600de = 2131099870;

		public static final int color_7f0600ff = 2131099903;

		public static final int color_7f060100 = 2131099904;

		public static final int color_7f060101 = 2131099905;

		public static final int color_7f060102 = 2131099906;

		public static final int color_7f060103 = 2131099907;

		public static final int color_7f060104 = 2131099908;

		public static final int color_7f060105 = 2131099909;

		public static final int color_7f060106 = 2131099910;

		public static final int color_7f060107 = 2131099911;

		public static final int color_7f060108 = 2131099912;

		public static final int color_7f060109 = 2131099913;

		/**
		 * Follows 2131099913 with 2131100489, a jump of 576 that matches the hex step from 0x109
		 * to 0x349.
		 */
		public static final int color_7f060349 = 2131100489;

		public static final int color_7f06034a = 2131100490;

		public static final int color_7f060361 = 2131100513;

		public static final int color_7f060363 = 2131100515;
	}

	/**
	 * 24 constants with the 7f07 prefix; dimen_7f070084 is 2131165184 + 0x84 (132) = 2131165316.
	 * They form three runs of consecutive values: 2131165316 to 2131165317, 2131165338 to
	 * 2131165344, and 2131165870 to 2131165884.
	 */
	public static final class Dimen {

		public static final int dimen_7f070084 = 2131165316;

		public static final int dimen_7f070085 = 2131165317;

		public static final int dimen_7f07009a = 2131165338;

		public static final int dimen_7f07009b = 2131165339;

		public static final int dimen_7f07009c = 2131165340;

		public static final int dimen_7f07009d = 2131165341;

		public static final int dimen_7f07009e = 2131165342;

		public static final int dimen_7f07009f = 2131165343;

		public static final int dimen_7f0700a0 = 2131165344;

		public static final int dimen_7f0702ae = 2131165870;

		public static final int dimen_7f0702af = 2131165871;

		public static final int dimen_7f0702b0 = 2131165872;

		public static final int dimen_7f0702b1 = 2131165873;

		public static final int dimen_7f0702b2 = 2131165874;

		public static final int dimen_7f0702b3 = 2131165875;

		public static final int dimen_7f0702b4 = 2131165876;

		public static final int dimen_7f0702b5 = 2131165877;

		public static final int dimen_7f0702b6 = 2131165878;

		public static final int dimen_7f0702b7 = 2131165879;

		public static final int dimen_7f0702b8 = 2131165880;

		public static final int dimen_7f0702b9 = 2131165881;

		public static final int dimen_7f0702ba = 2131165882;

		public static final int dimen_7f0702bb = 2131165883;

		public static final int dimen_7f0702bc = 2131165884;
	}

	/**
	 * 35 constants with the 7f08 prefix, between 2131230816 and 2131231539, in four consecutive
	 * runs of 2, 19, 2 and 12 values.
	 */
	public static final class Drawable2 {

		public static final int drawable_7f080060 = 2131230816;

		public static final int drawable_7f080061 = 2131230817;

		public static final int drawable_7f08010b = 2131230987;

		public static final int drawable_7f08010c = 2131230988;

		public static final int drawable_7f08010d = 2131230989;

		public static final int drawable_7f08010e = 2131230990;

		public static final int drawable_7f08010f = 2131230991;

		public static final int drawable_7f080110 = 2131230992;

		public static final int drawable_7f080111 = 2131230993;

		public static final int drawable_7f080112 = 2131230994;

		public static final int drawable_7f080113 = 2131230995;

		public static final int drawable_7f080114 = 2131230996;

		public static final int drawable_7f080115 = 2131230997;

		public static final int drawable_7f080116 = 2131230998;

		public static final int drawable_7f080117 = 2131230999;

		public static final int drawable_7f080118 = 2131231000;

		public static final int drawable_7f080119 = 2131231001;

		public static final int drawable_7f08011a = 2131231002;

		public static final int drawable_7f08011b = 2131231003;

		public static final int drawable_7f08011c = 2131231004;

		public static final int drawable_7f08011d = 2131231005;

		public static final int drawable_7f080123 = 2131231011;

		public static final int drawable_7f080124 = 2131231012;

		/**
		 * Starts the last run, 0x7f080328 through 0x7f080333: twelve consecutive values from
		 * 2131231528 to 2131231539.
		 */
		public static final int drawable_7f080328 = 2131231528;

		public static final int drawable_7f080329 = 2131231529;

		public static final int drawable_7f08032a = 2131231530;

		public static final int drawable_7f08032b = 2131231531;

		public static final int drawable_7f08032c = 2131231532;

		public static final int drawable_7f08032d = 2131231533;

		public static final int drawable_7f08032e = 2131231534;

		public static final int drawable_7f08032f = 2131231535;

		public static final int drawable_7f080330 = 2131231536;

		public static final int drawable_7f080331 = 2131231537;

		public static final int drawable_7f080332 = 2131231538;

		public static final int drawable_7f080333 = 2131231539;
	}

	/**
	 * 92 constants with the 7f0a prefix, the largest nested class. The first 33 run without a gap
	 * from 0x7f0a0014 to 0x7f0a0034 (2131361812 to 2131361844); after that values are sparse, so
	 * two ids being neighbours in the list says nothing about the difference between them.
	 */
	public static final class Id {

		public static final int id_7f0a0014 = 2131361812;

		public static final int id_7f0a0015 = 2131361813;

		public static final int id_7f0a0016 = 2131361814;

		public static final int id_7f0a0017 = 2131361815;

		public static final int id_7f0a0018 = 2131361816;

		public static final int id_7f0a0019 = 2131361817;

		public static final int id_7f0a001a = 2131361818;

		public static final int id_7f0a001b = 2131361819;

		public static final int id_7f0a001c = 2131361820;

		public static final int id_7f0a001d = 2131361821;

		public static final int id_7f0a001e = 2131361822;

		public static final int id_7f0a001f = 2131361823;

		public static final int id_7f0a0020 = 2131361824;

		public static final int id_7f0a0021 = 2131361825;

		public static final int id_7f0a0022 = 2131361826;

		public static final int id_7f0a0023 = 2131361827;

		public static final int id_7f0a0024 = 2131361828;

		public static final int id_7f0a0025 = 2131361829;

		public static final int id_7f0a0026 = 2131361830;

		public static final int id_7f0a0027 = 2131361831;

		public static final int id_7f0a0028 = 2131361832;

		public static final int id_7f0a0029 = 2131361833;

		public static final int id_7f0a002a = 2131361834;

		public static final int id_7f0a002b = 2131361835;

		public static final int id_7f0a002c = 2131361836;

		public static final int id_7f0a002d = 2131361837;

		public static final int id_7f0a002e = 2131361838;

		public static final int id_7f0a002f = 2131361839;

		public static final int id_7f0a0030 = 2131361840;

		public static final int id_7f0a0031 = 2131361841;

		public static final int id_7f0a0032 = 2131361842;

		public static final int id_7f0a0033 = 2131361843;

		public static final int id_7f0a0034 = 2131361844;

		public static final int id_7f0a0040 = 2131361856;

		public static final int id_7f0a0042 = 2131361858;

		public static final int id_7f0a0043 = 2131361859;

		public static final int id_7f0a004a = 2131361866;

		public static final int id_7f0a004b = 2131361867;

		public static final int id_7f0a0056 = 2131361878;

		public static final int id_7f0a0057 = 2131361879;

		public static final int id_7f0a00af = 2131361967;

		public static final int id_7f0a00b0 = 2131361968;

		public static final int id_7f0a00c1 = 2131361985;

		public static final int id_7f0a00c4 = 2131361988;

		public static final int id_7f0a00cc = 2131361996;

		public static final int id_7f0a00cd = 2131361997;

		public static final int id_7f0a00ce = 2131361998;

		public static final int id_7f0a00cf = 2131361999;

		public static final int id_7f0a00d0 = 2131362000;

		public static final int id_7f0a00e7 = 2131362023;

		public static final int id_7f0a0112 = 2131362066;

		public static final int id_7f0a0121 = 2131362081;

		public static final int id_7f0a0142 = 2131362114;

		public static final int id_7f0a0162 = 2131362146;

		public static final int id_7f0a0177 = 2131362167;

		public static final int id_7f0a0179 = 2131362169;

		public static final int id_7f0a017b = 2131362171;

		public static final int id_7f0a0192 = 2131362194;

		public static final int id_7f0a0198 = 2131362200;

		public static final int id_7f0a01a9 = 2131362217;

		public static final int id_7f0a01ad = 2131362221;

		public static final int id_7f0a01ae = 2131362222;

		public static final int id_7f0a01af = 2131362223;

		public static final int id_7f0a024c = 2131362380;

		public static final int id_7f0a024d = 2131362381;

		public static final int id_7f0a024f = 2131362383;

		public static final int id_7f0a0250 = 2131362384;

		public static final int id_7f0a0251 = 2131362385;

		public static final int id_7f0a0290 = 2131362448;

		public static final int id_7f0a0292 = 2131362450;

		public static final int id_7f0a0293 = 2131362451;

		public static final int id_7f0a02dd = 2131362525;

		public static final int id_7f0a02de = 2131362526;

		/**
		 * Starts a run of thirteen consecutive ids, 0x7f0a02f3 to 0x7f0a02ff, that is 2131362547
		 * to 2131362559.
		 */
		public static final int id_7f0a02f3 = 2131362547;

		public static final int id_7f0a02f4 = 2131362548;

		public static final int id_7f0a02f5 = 2131362549;

		public static final int id_7f0a02f6 = 2131362550;

		public static final int id_7f0a02f7 = 2131362551;

		public static final int id_7f0a02f8 = 2131362552;

		public static final int id_7f0a02f9 = 2131362553;

		public static final int id_7f0a02fa = 2131362554;

		public static final int id_7f0a02fb = 2131362555;

		public static final int id_7f0a02fc = 2131362556;

		public static final int id_7f0a02fd = 2131362557;

		public static final int id_7f0a02fe = 2131362558;

		public static final int id_7f0a02ff = 2131362559;

		public static final int id_7f0a0304 = 2131362564;

		public static final int id_7f0a0305 = 2131362565;

		public static final int id_7f0a0317 = 2131362583;

		public static final int id_7f0a0318 = 2131362584;

		public static final int id_7f0a0320 = 2131362592;

		/**
		 * Highest Id value, 0x7f0a0372 = 2131361792 + 882 = 2131362674.
		 */
		public static final int id_7f0a0372 = 2131362674;
	}

	/**
	 * Two constants with the 7f0b prefix, 2131427339 and 2131427386, which are 47 apart (0x3a
	 * minus 0x0b). Inside Resources2 the simple name Integer means this nested class, so code
	 * placed in Resources2 that needs java.lang.Integer must write the full name.
	 */
	public static final class Integer {

		public static final int integer_7f0b000b = 2131427339;

		public static final int integer_7f0b003a = 2131427386;
	}

	/**
	 * Nine constants with the 7f0d prefix, from 2131558456 (0x7f0d0038) to 2131558629
	 * (0x7f0d00e5).
	 */
	public static final class Layout {

		public static final int layout_7f0d0038 = 2131558456;

		public static final int layout_7f0d0039 = 2131558457;

		public static final int layout_7f0d0045 = 2131558469;

		public static final int layout_7f0d00d7 = 2131558615;

		public static final int layout_7f0d00d8 = 2131558616;

		public static final int layout_7f0d00df = 2131558623;

		public static final int layout_7f0d00e0 = 2131558624;

		public static final int layout_7f0d00e4 = 2131558628;

		public static final int layout_7f0d00e5 = 2131558629;
	}

	/**
	 * 34 constants with the 7f12 prefix; the middle pair of hex digits jumps from 0d in Layout to
	 * 12 here, so values leap from 2131558629 to 2131886236. They run 0x114 to 0x125, 0x2bb to
	 * 0x2c1 and 0x35b to 0x361, with 0x9c and 0x39e standing alone.
	 */
	public static final class Str {

		public static final int string_7f12009c = 2131886236;

		public static final int string_7f120114 = 2131886356;

		public static final int string_7f120115 = 2131886357;

		public static final int string_7f120116 = 2131886358;

		public static final int string_7f120117 = 2131886359;

		public static final int string_7f120118 = 2131886360;

		public static final int string_7f120119 = 2131886361;

		public static final int string_7f12011a = 2131886362;

		public static final int string_7f12011b = 2131886363;

		public static final int string_7f12011c = 2131886364;

		public static final int string_7f12011d = 2131886365;

		public static final int string_7f12011e = 2131886366;

		public static final int string_7f12011f = 2131886367;

		public static final int string_7f120120 = 2131886368;

		public static final int string_7f120121 = 2131886369;

		public static final int string_7f120122 = 2131886370;

		public static final int string_7f120123 = 2131886371;

		public static final int string_7f120124 = 2131886372;

		public static final int string_7f120125 = 2131886373;

		public static final int string_7f1202bb = 2131886779;

		public static final int string_7f1202bc = 2131886780;

		public static final int string_7f1202bd = 2131886781;

		public static final int string_7f1202be = 2131886782;

		public static final int string_7f1202bf = 2131886783;

		public static final int string_7f1202c0 = 2131886784;

		public static final int string_7f1202c1 = 2131886785;

		public static final int string_7f12035b = 2131886939;

		public static final int string_7f12035c = 2131886940;

		public static final int string_7f12035d = 2131886941;

		public static final int string_7f12035e = 2131886942;

		public static final int string_7f12035f = 2131886943;

		public static final int string_7f120360 = 2131886944;

		public static final int string_7f120361 = 2131886945;

		public static final int string_7f12039e = 2131887006;
	}

	/**
	 * Nine constants with the 7f13 prefix, the highest scalar values in the class, from 2131952134
	 * to 2131952766.
	 */
	public static final class Style {

		public static final int style_7f130206 = 2131952134;

		public static final int style_7f130207 = 2131952135;

		public static final int style_7f130209 = 2131952137;

		public static final int style_7f13020c = 2131952140;

		public static final int style_7f13020e = 2131952142;

		public static final int style_7f13026f = 2131952239;

		public static final int style_7f13036c = 2131952492;

		public static final int style_7f13036d = 2131952493;

		public static final int style_7f13047e = 2131952766;
	}

	/**
	 * Attribute arrays, named after their first and last attribute id, and the
	 * positions of their attributes.
	 */
	public static final class Styleable {

		/**
		 * Equals Attr.attr_7f040029, attr_7f04002a and attr_7f04002b in that order, written as
		 * literals rather than as references to those fields. The final modifier fixes only the
		 * reference; the elements stay writable, and a write through any reference changes what
		 * every reader of this field sees.
		 */
		public static final int[] styleable_7f040029_7f04002b = { 2130968617, 2130968618, 2130968619 };

		/**
		 * Index constants follow the pattern name_k = k and must stay below the array's length:
		 * styleable_7f040029_7f04002b_2 = 2 selects 2130968619, while a 3 would raise
		 * ArrayIndexOutOfBoundsException.
		 */
		public static final int styleable_7f040029_7f04002b_0 = 0;

		public static final int styleable_7f040029_7f04002b_1 = 1;

		public static final int styleable_7f040029_7f04002b_2 = 2;

		/**
		 * Holds Attr.attr_7f0403bc at index 0 and Attr.attr_7f040422 at index 1.
		 */
		public static final int[] styleable_7f0403bc_7f040422 = { 2130969532, 2130969634 };

		public static final int styleable_7f0403bc_7f040422_0 = 0;

		public static final int styleable_7f0403bc_7f040422_1 = 1;

		/**
		 * Five entries in ascending order: three values below 2130706432, starting with 16843173
		 * (0x010101a5, the start of the name), then Attr.attr_7f04005c and 2130969222
		 * (0x7f040286). That last value lies between Attr.attr_7f040285 and Attr.attr_7f040290
		 * with no named constant in Attr, so code reading it goes through index 4.
		 */
		public static final int[] styleable_010101a5_7f040286 = { 16843173, 16843551, 16844359, 2130968668, 2130969222 };

		public static final int styleable_010101a5_7f040286_0 = 0;

		public static final int styleable_010101a5_7f040286_1 = 1;

		public static final int styleable_010101a5_7f040286_2 = 2;

		public static final int styleable_010101a5_7f040286_3 = 3;

		public static final int styleable_010101a5_7f040286_4 = 4;

		public static final int[] styleable_7f040285_7f040455 = { 2130969221, 2130969685 };

		public static final int styleable_7f040285_7f040455_0 = 0;

		public static final int styleable_7f040285_7f040455_1 = 1;

		/**
		 * Seven entries: 16842931, whose hex form 0x010100b3 opens the name, then
		 * Attr.attr_7f040290 through attr_7f040292 and attr_7f0402c3, attr_7f0402cd and
		 * attr_7f0402ce. Index 0 is the only entry with no constant in Attr.
		 */
		public static final int[] styleable_010100b3_7f0402ce = { 16842931, 2130969232, 2130969233, 2130969234, 2130969283, 2130969293,
				2130969294 };

		public static final int styleable_010100b3_7f0402ce_0 = 0;

		public static final int styleable_010100b3_7f0402ce_1 = 1;

		public static final int styleable_010100b3_7f0402ce_2 = 2;

		public static final int styleable_010100b3_7f0402ce_3 = 3;

		public static final int styleable_010100b3_7f0402ce_4 = 4;

		public static final int styleable_010100b3_7f0402ce_5 = 5;

		public static final int styleable_010100b3_7f0402ce_6 = 6;

		/**
		 * Seven consecutive values from 2130969112 to 2130969118, equal to Attr.attr_7f040218
		 * through Attr.attr_7f04021e, so here index k holds 2130969112 + k.
		 */
		public static final int[] styleable_7f040218_7f04021e = { 2130969112, 2130969113, 2130969114, 2130969115, 2130969116, 2130969117,
				2130969118 };

		public static final int styleable_7f040218_7f04021e_0 = 0;

		public static final int styleable_7f040218_7f04021e_1 = 1;

		public static final int styleable_7f040218_7f04021e_2 = 2;

		public static final int styleable_7f040218_7f04021e_3 = 3;

		public static final int styleable_7f040218_7f04021e_4 = 4;

		public static final int styleable_7f040218_7f04021e_5 = 5;

		public static final int styleable_7f040218_7f04021e_6 = 6;

		/**
		 * Ten entries in ascending order: five values in the 0x0101 range first, then
		 * Attr.attr_7f040216, attr_7f04021f, attr_7f040220, attr_7f040221 and attr_7f040515.
		 * Indexes count only this array's own entries, so each one differs from the position of
		 * the same value in any other array.
		 */
		public static final int[] styleable_01010532_7f040515 = { 16844082, 16844083, 16844095, 16844143, 16844144, 2130969110, 2130969119,
				2130969120, 2130969121, 2130969877 };

		public static final int styleable_01010532_7f040515_0 = 0;

		public static final int styleable_01010532_7f040515_1 = 1;

		public static final int styleable_01010532_7f040515_2 = 2;

		public static final int styleable_01010532_7f040515_3 = 3;

		public static final int styleable_01010532_7f040515_4 = 4;

		/**
		 * Index 5 gives 2130969110, the first Attr value in the array, after the five 0x0101
		 * entries at indexes 0 to 4.
		 */
		public static final int styleable_01010532_7f040515_5 = 5;

		public static final int styleable_01010532_7f040515_6 = 6;

		public static final int styleable_01010532_7f040515_7 = 7;

		public static final int styleable_01010532_7f040515_8 = 8;

		public static final int styleable_01010532_7f040515_9 = 9;

		/**
		 * Twelve entries, all with hex forms beginning 0101, from 16843165 (0x0101019d) to
		 * 16844051 (0x01010513). None equals an Attr constant, so indexes 0 to 11 are the only
		 * named way into this array.
		 */
		public static final int[] styleable_0101019d_01010513 = { 16843165, 16843166, 16843169, 16843170, 16843171, 16843172, 16843265,
				16843275, 16844048, 16844049, 16844050, 16844051 };

		public static final int styleable_0101019d_01010513_0 = 0;

		public static final int styleable_0101019d_01010513_1 = 1;

		public static final int styleable_0101019d_01010513_2 = 2;

		public static final int styleable_0101019d_01010513_3 = 3;

		public static final int styleable_0101019d_01010513_4 = 4;

		public static final int styleable_0101019d_01010513_5 = 5;

		public static final int styleable_0101019d_01010513_6 = 6;

		public static final int styleable_0101019d_01010513_7 = 7;

		public static final int styleable_0101019d_01010513_8 = 8;

		public static final int styleable_0101019d_01010513_9 = 9;

		public static final int styleable_0101019d_01010513_10 = 10;

		public static final int styleable_0101019d_01010513_11 = 11;

		/**
		 * Two entries: 16843173, which also opens styleable_010101a5_7f040286, and 16844052
		 * (0x01010514), one more than the last entry of the array above.
		 */
		public static final int[] styleable_010101a5_01010514 = { 16843173, 16844052 };

		public static final int styleable_010101a5_01010514_0 = 0;

		public static final int styleable_010101a5_01010514_1 = 1;

		/**
		 * Holds Attr.attr_7f0400f0, attr_7f04024e and attr_7f04024f. The name comes from the first
		 * and last entries only, so attr_7f04024e at index 1 does not appear in it.
		 */
		public static final int[] styleable_7f0400f0_7f04024f = { 2130968816, 2130969166, 2130969167 };

		public static final int styleable_7f0400f0_7f04024f_0 = 0;

		public static final int styleable_7f0400f0_7f04024f_1 = 1;

		public static final int styleable_7f0400f0_7f04024f_2 = 2;

		/**
		 * Holds Attr.attr_7f0400b4, attr_7f040135 and attr_7f0403d6 at indexes 0, 1 and 2; the
		 * values lie far apart, so no entry can be derived from its neighbour.
		 */
		public static final int[] styleable_7f0400b4_7f0403d6 = { 2130968756, 2130968885, 2130969558 };

		public static final int styleable_7f0400b4_7f0403d6_0 = 0;

		public static final int styleable_7f0400b4_7f0403d6_1 = 1;

		/**
		 * Last index of the last array, equal to its length minus one, 3 minus 1.
		 */
		public static final int styleable_7f0400b4_7f0403d6_2 = 2;
	}
}
