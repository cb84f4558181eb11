/*
 * Assigns the case numbers 1 to 3 to three Comics.Name constants, indexed by ordinal; the other
 * four constants keep the default 0.
 */
package com.sylavel.module.comics.fragment.adapter;

import com.sylavel.module.comics.model.Comics;

public final class NameSwitchMap {
	/**
	 * Sized from values(), so every Name ordinal is a valid index.
	 */
	public static final int[] $SwitchMap$com$sylavel$module$comics$model$Comics$Name = new int[Comics.Name.values().length];

	static {
		$SwitchMap$com$sylavel$module$comics$model$Comics$Name[Comics.Name.CALVIN_AND_HOBBES.ordinal()] = 1;
		$SwitchMap$com$sylavel$module$comics$model$Comics$Name[Comics.Name.DILBERT.ordinal()] = 2;
		$SwitchMap$com$sylavel$module$comics$model$Comics$Name[Comics.Name.GARFIELD.ordinal()] = 3;
	}
}
