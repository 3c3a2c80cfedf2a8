package com.example.splan.bean;

/**
 * Payload of the save-training request; the app reads none of its fields.
 */
public class SaveTrainBean {
}
