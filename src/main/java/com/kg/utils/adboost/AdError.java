package com.kg.utils.adboost;

/**
 * Why a self-promotion ad failed to load or show.
 */
public class AdError {

    private final String errorMessage;

    public AdError(String errorMessage) {
        this.errorMessage = errorMessage;
    }

    public String getErrorMessage() {
        return errorMessage;
    }
}
