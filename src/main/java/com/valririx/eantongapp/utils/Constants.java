/*
 * Action and class names for the POI upload and worker services, a retrieve count of 50, and two
 * intervals in milliseconds: 30 seconds and 30 minutes.
 */
package com.valririx.eantongapp.utils;

public class Constants
{
    public static final String POI_SERVICE_ACTION = "com.valririx.eantongapp.service.UploadPOIService.action";
    public static final String POI_SERVICE = "com.valririx.eantongapp.service.UploadPOIService";
    public static final String WORKER_SERVICE = "com.valririx.eantongapp.service.WorkService";
    public static final int RETRIVE_SERVICE_COUNT = 50;
    public static final int ELAPSED_TIME = 30 * 1000;
    public static final int ELAPSED_TIME_DELAY = 30 * 60 * 1000;

}
