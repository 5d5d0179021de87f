package com.melnora.funnycoins.utils;

public class Constants {

    // Coins of the logged-in user, as last shown
    public static int POINT = 0;

    // Bottom bar item that is selected
    public static int TYPE_OF_LAYOUT = 1;
}
