/*
 * Contract that hands out a fully wired CheckStatusHelper instance.
 */
package app.checkstatus.helper;

public interface CheckStatusHelperFactory{
   CheckStatusHelper get();
}
