/*
 * Holds the maps receive permission name as a constant string.
 */
package br.com.evtadex.meuponto;

public final class Manifest {
   public static final class permission {
       public static final String MAPS_RECEIVE="com.where.common.permission.MAPS_RECEIVE";
   }
}
