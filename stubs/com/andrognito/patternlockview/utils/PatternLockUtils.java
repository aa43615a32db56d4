// Stand-in for PatternLockView's PatternLockUtils: a pattern as the string of its dots' numbers,
// row by row from 0 (on a 3x3 grid "012" is the top row).
package com.andrognito.patternlockview.utils;

import com.andrognito.patternlockview.PatternLockView;

import java.util.ArrayList;
import java.util.List;

public class PatternLockUtils {
    public static String patternToString(PatternLockView view, List<PatternLockView.Dot> pattern) {
        StringBuilder sb = new StringBuilder();
        for (PatternLockView.Dot dot : pattern) {
            sb.append(dot.getRow() * view.getDotCount() + dot.getColumn());
        }
        return sb.toString();
    }

    public static List<PatternLockView.Dot> stringToPattern(PatternLockView view, String string) {
        List<PatternLockView.Dot> pattern = new ArrayList<>();
        int count = view.getDotCount();
        for (int i = 0; i < string.length(); i++) {
            int number = Character.getNumericValue(string.charAt(i));
            pattern.add(PatternLockView.Dot.of(number / count, number % count));
        }
        return pattern;
    }
}
