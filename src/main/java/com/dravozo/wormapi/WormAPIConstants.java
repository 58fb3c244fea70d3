package com.dravozo.wormapi;

/**
 * Implemented by WormAPI; it holds no constants.
 */
public interface WormAPIConstants {
}
