/*
 * Carries two strings: a comma-separated id list, as in the sample 1,11,13,12,5,15, and a weight
 * kept as text such as 50.0, both stored and returned unchanged.
 */
package com.example.splan.bean;

public class RiskIdsBean {

    /**
     * risk_ids : 1,11,13,12,5,15
     * user_weight : 50.0
     */

    private String risk_ids;
    private String user_weight;

    public String getRisk_ids() {
        return risk_ids;
    }

    public void setRisk_ids(String risk_ids) {
        this.risk_ids = risk_ids;
    }

    public String getUser_weight() {
        return user_weight;
    }

    public void setUser_weight(String user_weight) {
        this.user_weight = user_weight;
    }
}
