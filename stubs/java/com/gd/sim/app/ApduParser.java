// Stand-in for ApduParser (com.gd.sim.app, proprietary, not served): splits a write-card script into
// its APDU entries. The script lists one entry per line (or entries separated by ';'), each the
// command in hex followed by the status word it expects in brackets, e.g. "00A4000C023F00(9000)".
package com.gd.sim.app;

import java.util.ArrayList;
import java.util.List;

public class ApduParser {
    public static String[] getApdus(String script) {
        List<String> apdus = new ArrayList<>();
        for (String entry : script.split("[\\r\\n;]+")) {
            if (!entry.trim().isEmpty()) {
                apdus.add(entry.trim());
            }
        }
        return apdus.toArray(new String[0]);
    }
}
