package com.brarinix.fenrinia.api.storage;

/**
 * Common base of the stored models.
 */
public class BaseModel {
}
