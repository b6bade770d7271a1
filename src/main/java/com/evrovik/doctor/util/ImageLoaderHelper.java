package com.evrovik.doctor.util;

/**
 * Image loading helper of the choose-login screen, which only declares a field of this type.
 */
public class ImageLoaderHelper {
}
