package com.brivolin.model;

/**
 * The SoundingBoard part of a notification's deep link. Nothing reads its content.
 */
public class SoundingBoard {
}
