/*
 * Lists twelve type entries, each tying an id to a name string, an icon drawable, a thumbnail
 * drawable and a layoutFlag. id equals each constant's ordinal, and DISPLAY_ORDER gives the order
 * to present them in, which differs from declaration order.
 */
package com.android.lockscreen2345.view.diy;

import com.android.lockscreen2345.R;

public enum DiyType {

	TP0(0, R.string.diy_type_0, R.drawable.diy_type_0, R.drawable.diy_type0, 0),
	TP1(1, R.string.diy_type_1, R.drawable.diy_type_1, R.drawable.diy_type1, 0),
	TP2(2, R.string.diy_type_2, R.drawable.diy_type_2, R.drawable.diy_type2, 0),
	TP3(3, R.string.diy_type_3, R.drawable.diy_type_3, R.drawable.diy_type3, 2),
	TP4(4, R.string.diy_type_4, R.drawable.diy_type_4, R.drawable.diy_type4, 2),
	TP5(5, R.string.diy_type_5, R.drawable.diy_type_5, R.drawable.diy_type5, 0),
	TP6(6, R.string.diy_type_6, R.drawable.diy_type_6, R.drawable.diy_type6, 2),
	TP7(7, R.string.diy_type_7, R.drawable.diy_type_7, R.drawable.diy_type7, 0),
	TP8(8, R.string.diy_type_8, R.drawable.diy_type_8, R.drawable.diy_type8, 2),
	TP9(9, R.string.diy_type_9, R.drawable.diy_type_9, R.drawable.diy_type9, 0),
	TP10(10, R.string.diy_type_10, R.drawable.diy_type_10, R.drawable.diy_type10, 2),
	TP11(11, R.string.diy_type_11, R.drawable.diy_type_11, R.drawable.diy_type11, 2);

	public int id;
	public int nameResId;
	public int iconResId;
	public int thumbResId;
	/**
	 * DIYPreviewView starts with DISPLAY_ORDER[0].layoutFlag as its typeIndex; there flag 0 places
	 * the caption at 0.17 of the height and 2 at 0.80.
	 */
	public int layoutFlag;

	DiyType(int id, int nameResId, int iconResId, int thumbResId, int layoutFlag) {
		this.id = id;
		this.nameResId = nameResId;
		this.iconResId = iconResId;
		this.thumbResId = thumbResId;
		this.layoutFlag = layoutFlag;
	}

	public static final DiyType[] DISPLAY_ORDER = {
	TP3,
			TP2,
			TP4,
			TP5,
			TP6,
			TP0,
			TP1,
			TP7,
			TP8,
			TP9,
			TP10,
			TP11
	};
}
