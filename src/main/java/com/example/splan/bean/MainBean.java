package com.example.splan.bean;

/**
 * Payload of the home request; the app reads none of its fields.
 */
public class MainBean {
}
