package com.selsadex.kcl.system;

/**
 * 语言包
 * Microsoft官方提供的结构 代表着多种语言的包
 *
 */
public final class LocalizationLanguage
{
	/**
	 * These are locale identifiers: the low 10 bits hold the primary language and the higher bits
	 * hold the sublanguage. ZH_CN 0x0804 and ZH_TW 0x0404 share language 0x04 and differ in
	 * sublanguage, 2 against 1.
	 */
	public static final int AR_SA = 0x0401; // 阿拉伯语
	public static final int BG_BG = 0x0402; // 保加利亚语
	public static final int ZH_TW = 0x0404; // 中文（繁体）
	public static final int CS_CZ = 0x0405; // 捷克语
	public static final int DA_DK = 0x0406; // 丹麦语
	public static final int DE_DE = 0x0407; // 德语（标准）
	public static final int EL_GR = 0x0408; // 希腊语
	public static final int EN_US = 0x0409; // 英语（美国）
	public static final int ES_ES = 0x0c0a; // 西班牙语（现代排序）
	public static final int FI_FI = 0x040b; // 芬兰语
	public static final int FR_FR = 0x040c; // 法语（法国）
	public static final int HE_IL = 0x040d; // 希伯来语
	public static final int HU_HU = 0x040e; // 匈牙利语
	public static final int IT_IT = 0x0410; // 意大利语（意大利）
	public static final int JA_JP = 0x0411; // 日语
	public static final int KO_KR = 0x0412; // 朝鲜语
	public static final int NL_NL = 0x0413; // 荷兰语
	public static final int NB_NO = 0x0414; // 挪威语（伯克默尔）
	public static final int PL_PL = 0x0415; // 波兰语
	public static final int PT_BR = 0x0416; // 葡萄牙语（巴西）
	public static final int RO_RO = 0x0418; // 罗马尼亚语
	public static final int RU_RU = 0x0419; // 俄语
	public static final int SK_SK = 0x041b; // 斯洛伐克语
	public static final int SV_SE = 0x041d; // 瑞典语
	public static final int TH_TH = 0x041e; // 泰语
	public static final int TR_TR = 0x041f; // 土耳其语
	public static final int UK_UA = 0x0422; // 乌克兰语
	public static final int SL_SI = 0x0424; // 斯洛文尼亚语
	public static final int ET_EE = 0x0425; // 爱沙尼亚语
	public static final int LV_LV = 0x0426; // 拉脱维亚语
	public static final int LT_LT = 0x0427; // 立陶宛语
	public static final int ZH_CN = 0x0804; // 中文（简体）
	public static final int ZH_HK = 0x0c04; // 中文（繁体，香港特别行政区）
	public static final int PT_PT = 0x0816; // 葡萄牙语（葡萄牙）
	public static final int HR_HR = 0x041a; // 克罗地亚语
}
