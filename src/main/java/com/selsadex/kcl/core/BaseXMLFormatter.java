package com.selsadex.kcl.core;

public class BaseXMLFormatter extends IFormatter {
}
