/*
 * Converts between Google Maps LatLng points, plain number lists and the app's DataPoint,
 * DataPoint1, DataPoint2 and LatLngDataPoint holders. Each list method walks its input in order
 * and returns a new ArrayList of the same length. Conversions into holders narrow coordinates and
 * values to float, so a round trip can lose precision. Two parsers turn text of the form {k=v,...}
 * into maps.
 */
package com.telnenex.runnur;

import com.google.android.gms.maps.model.LatLng;

import java.util.ArrayList;
import java.util.HashMap;

public class Conversion {
    public ArrayList<LatLng> convertToDBData(ArrayList<DataPoint> list) {
        ArrayList<LatLng> latlngs = new ArrayList<>();
        for(DataPoint dp : list) {
            // The holder's float coordinates are widened back to double for LatLng.
            LatLng latLng = new LatLng(dp.getLatitude(), dp.getLongitude());
            latlngs.add(latLng);
        }
        return latlngs;
    }

    public ArrayList<Double> convertToDouble(ArrayList<DataPoint1> list){
        ArrayList<Double> list2 = new ArrayList<>();
        for(DataPoint1 dp1 : list){
            list2.add(dp1.getValue());
        }
        return list2;
    }

    public ArrayList<Long> convertToTimeLong(ArrayList<DataPoint> list) {
        ArrayList<Long> list2 = new ArrayList<>();
        for(DataPoint dp1 : list){
            list2.add(dp1.getTimeLog());
        }
        return list2;
    }

    public ArrayList<Integer> convertAltitudetoInt(ArrayList<DataPoint2> list) {
        ArrayList<Integer> alt = new ArrayList<>();
        for (DataPoint2 dpp2 : list) {
            alt.add(dpp2.getAltitude());
        }
        return alt;
    }

    public ArrayList<DataPoint> convertToDPData(ArrayList<LatLng> list2) {

        ArrayList<DataPoint> datapoints = new ArrayList<>();
        for(LatLng latLng : list2) {
            DataPoint datapoint = new DataPoint();
            // A float keeps about seven significant digits, so 51.5074123 degrees may come back as
            // roughly 51.50741.
            datapoint.setLatitude((float) latLng.latitude);
            datapoint.setLongitude((float) latLng.longitude);
            datapoints.add(datapoint);
        }

        return datapoints;

    }

    public ArrayList<LatLngDataPoint> convertToLLDP(ArrayList<LatLng> list2) {

        ArrayList<LatLngDataPoint> datapoints = new ArrayList<>();
        for(LatLng latLng : list2) {
            LatLngDataPoint datapoint = new LatLngDataPoint();
            datapoint.setLatitude((float) latLng.latitude);
            datapoint.setLongitude((float) latLng.longitude);
            datapoints.add(datapoint);
        }

        return datapoints;
    }

    public ArrayList<LatLng> convertToLLData(ArrayList<LatLngDataPoint> list2) {
        ArrayList<LatLng> latlngs = new ArrayList<>();
        for(LatLngDataPoint llp : list2) {
            LatLng latLng = new LatLng(llp.getLatitude(), llp.getLongitude());
            latlngs.add(latLng);
        }
        return latlngs;
    }

    public ArrayList<DataPoint1> convertValues(ArrayList<Double> paceList) {
        ArrayList<DataPoint1> avgPaceList = new ArrayList<>();
        for(Double value : paceList){
            DataPoint1 avgP = new DataPoint1();
            // The Double is narrowed to float for storage in the holder.
            avgP.setValue(value.floatValue());
            avgPaceList.add(avgP);
        }
        return avgPaceList;
    }

    public ArrayList<DataPoint2> convertAltitude(ArrayList<Integer> list) {
        ArrayList<DataPoint2> dpp2 = new ArrayList<DataPoint2>();
        for(Integer alt : list) {
            DataPoint2 dp2 = new DataPoint2();
            dp2.setAltitude(alt);
            dpp2.add(dp2);
        }
        return dpp2;
    }

    public ArrayList<DataPoint> convertToTimeDP(ArrayList<Long> list) {
        ArrayList<DataPoint> datapoints = new ArrayList<>();
        for(Long time : list) {
            DataPoint datapoint = new DataPoint();
            // Only the timestamp is set; all other DataPoint fields keep their defaults.
            datapoint.setTimeLog(time);
            datapoints.add(datapoint);
        }

        return datapoints;
    }


    /**
     * Converts a String of format {key1=value1,key2=value2,...}
     * to Map<String, String>
     */
    public HashMap<String, String> stringToHashMapString(String str) {
        // Drops the first and last characters (the braces) and splits on commas. Input shorter
        // than two characters makes substring throw, and a comma inside a value splits that value
        // into separate tokens.
        String[] tokens = str.substring(1, str.length() - 1).split(",");
        HashMap<String, String> map = new HashMap<String, String>();
        for (String token : tokens) {
            // Only the text between the first and second "=" becomes the value, so "a=b=c" stores
            // a→b.
            String[] parts = token.split("=");
            if (parts.length >= 2 && parts[0] != null && parts[1] != null) {
                // A repeated key keeps its last value.
                map.put(parts[0].trim(), parts[1].trim());
            } else {
                // A token without "=" is stored as an empty key with an empty value; "{}" yields
                // one such entry, and several bad tokens collapse into it.
                map.put("", "");
            }
        }

        return map;
    }

    /**
     * Converts a String of format {key1=value1,key2=value2,...}
     * to Map<String, Integer>
     */
    public HashMap<String, Integer> stringToHashMapInt(String str) {
        String[] tokens = str.substring(1, str.length() - 1).split(",");
        HashMap<String, Integer> map = new HashMap<String, Integer>();
        for (String token : tokens) {
            // Blank tokens are skipped, so "{}" yields an empty map.
            if (token.trim().isEmpty()) {
                continue;
            }
            String[] parts = token.split("=");
            // "{a=1, b=2}" gives a→1 and b→2. "{a}" or "{a=}" throws
            // ArrayIndexOutOfBoundsException, and "{a=x}" throws NumberFormatException.
            map.put(parts[0].trim(), Integer.parseInt(parts[1].trim()));
        }

        return map;
    }
}
