/*
 * Contract that hands out a fully injected CheckStatusRequest.
 */
package app.checkstatus.request;

public interface CheckStatusRequestFactory{
   CheckStatusRequest get();
}
