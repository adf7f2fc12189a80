/*
 * Exposes the app's custom C2D_MESSAGE permission name as a string constant.
 */
package com.caldato.songs_farah_of_learning;

public final class Manifest {
  public static final class permission {
    public final static String C2D_MESSAGE = "com.caldato.songs_farah_of_learning.permission.C2D_MESSAGE";
  }
}
