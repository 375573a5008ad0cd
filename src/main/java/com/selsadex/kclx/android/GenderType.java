/*
 * Three int gender codes: 0 male, 1 female, 2 secret.
 */
package com.selsadex.kclx.android;

import com.selsadex.kcl.StaticClass;

final class GenderType extends StaticClass
{
	public static final int GT_MALE = 0;
	public static final int GT_FEMALE = 1;
	public static final int GT_SECRET = 2;
}
