/*
 * Checks Utils helpers on fixed inputs: mobile number checks, the strength level picked from the
 * server's weight thresholds, and kg/lbs conversion to one decimal.
 */
package com.example.splan.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.example.splan.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.HashMap;
import java.util.Map;

/** The rules the login, assessment and weight screens rest on. */
@RunWith(RobolectricTestRunner.class)
public class UtilsRulesTest {

    @Test
    public void checkMobileTakesElevenDigitMobileNumbersOnly() {
        assertTrue(Utils.checkMobile("13800000000"));
        // Numbers starting with 12, ten-digit numbers and null are all refused; null gives false
        // rather than throwing.
        assertFalse(Utils.checkMobile("12800000000"));
        assertFalse(Utils.checkMobile("1380000000"));
        assertFalse(Utils.checkMobile(null));
    }

    @Test
    public void strengthLevelFollowsTheFormulaAndTheServerThresholds() {
        // The server's map: level -> lowest weight (KG) of that level.
        Map<String, String> thresholds = new HashMap<>();
        thresholds.put("1", "0");
        thresholds.put("2", "30");
        thresholds.put("3", "50");
        thresholds.put("4", "70");
        // FmEvaluateResult's example: 53.5 kg lean mass x 1.75 x 0.25125 = 23.5 before the coefficient.
        float base = 53.5f * 1.75f * 0.25125f;
        float beginner = base * Utils.getJilishuipingxishu(1f, 1);
        float advanced = base * Utils.getJilishuipingxishu(4f, 1);
        assertEquals(R.mipmap.ic_evaluate_difficulty_one_star_green, Utils.getStrength(null, beginner, thresholds));
        // Three stars means the scaled value lands in the 50 to 70 kg band of the map; one star
        // means it stays under 30.
        assertEquals(R.mipmap.ic_evaluate_difficulty_three_star_green, Utils.getStrength(null, advanced, thresholds));
        assertTrue(Utils.getJilishuipingxishu(4f, 2) < Utils.getJilishuipingxishu(4f, 1));
        // An entered squat weight on a threshold reaches that level.
        assertEquals(R.mipmap.ic_evaluate_difficulty_two_star_green, Utils.getStrength(null, 30f, thresholds));
        assertEquals(R.mipmap.ic_evaluate_difficulty_four_star_green, Utils.getStrength(null, 85f, thresholds));
    }

    @Test
    public void weightConvertsBetweenKgAndLbsToOneDecimal() {
        assertEquals("220.5", Utils.kgLbsTransition(true, "100"));
        // 100 kg is 220.46 lbs, rounded to 220.5; converting back gives about 100.0, shown without
        // the zero decimal.
        assertEquals("100", Utils.kgLbsTransition(false, "220.5"));
        assertEquals("15", Utils.kgLbsTransition(false, Utils.kgLbsTransition(true, "15")));
        // An empty string comes back empty instead of failing to parse.
        assertEquals("", Utils.kgLbsTransition(true, ""));
    }
}
