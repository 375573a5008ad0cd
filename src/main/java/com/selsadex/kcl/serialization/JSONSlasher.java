package com.selsadex.kcl.serialization;

import com.selsadex.kcl.StaticClass;
import com.selsadex.kcl.StringHelper;
import com.selsadex.kcl.core.BaseFormatter;

/**
 * JSONSlasher
 *
 *
 */
public class JSONSlasher extends StaticClass {

    /**
     * JSON special chars
     */
    public static final String JSON_ESCAPE = "/\"";

    /**
     * puzzle
     */
    private static final BaseFormatter puzzle = new BaseFormatter();

    /**
     * slashes JSON
     *
     * @param str
     * @return string
     */
    public static String slashesJson(String str) {
        // '/' and '"' are the chars escaped here, besides what StringHelper.slashes always escapes.
        // JSONSerializer.unslashes reverses all of them, so keep both sides in step.
        return StringHelper.slashes(str, JSON_ESCAPE);
    }

    /**
     * unslashes JSON
     *
     * @param str
     * @return string
     */
    public static String unslashesJson(String str) {
        return StringHelper.unslashes(str, JSON_ESCAPE);
    }

}
