package com.example.splan.bean;

/**
 * Payload of the weight-setting request; the app reads none of its fields.
 */
public class WeightSetBean {
}
