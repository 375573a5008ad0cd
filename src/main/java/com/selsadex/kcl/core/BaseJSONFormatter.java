package com.selsadex.kcl.core;

public class BaseJSONFormatter extends IFormatter {
}
