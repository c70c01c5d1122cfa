/*
 * Pretty-prints a JSON object or array with a four-space indent and then indents every resulting
 * line by seven tabs. This aligns the JSON under the other MLog output. Blank, unparsable or
 * wrongly started input ends in a FormatException.
 */
package com.nortetia.controller.base.log;

import com.elvishew.xlog.formatter.FormatException;
import com.elvishew.xlog.formatter.message.json.JsonFormatter;

import org.json.JSONArray;
import org.json.JSONObject;

public class MyJsonFormatter implements JsonFormatter {

    private static final int JSON_INDENT = 4;
    private String splitStr = "\t\t\t\t\t\t\t";

    @Override
    public String format(String data) {
        if (data == null || data.trim().length() == 0) {
            throw new FormatException("JSON empty.");
        }

        try {
            // The test runs on untrimmed data, so input with leading whitespace such as " {}" is
            // rejected.
            if (data.startsWith("{")) {
                JSONObject jsonObject = new JSONObject(data);
                data = jsonObject.toString(JSON_INDENT);
            } else if (data.startsWith("[")) {
                JSONArray jsonArray = new JSONArray(data);
                data = jsonArray.toString(JSON_INDENT);
            } else {
                // This exception is caught by the block below and rethrown wrapped as a parse
                // error.
                throw new FormatException("JSON should start with { or [, but found " + data);
            }
        } catch (Exception e) {
            throw new FormatException("Parse JSON error. JSON string:" + data, e);
        }

        // The first line gets its tabs from the prefix, and every later line gets them through the
        // newline replacement.
        return splitStr + data.replace("\n", "\n" + splitStr);
    }
}
