/*
 * Carries the same seven chart and timing lists as DataSerializer, without its coordinate and
 * mile-marker lists, as one Serializable value. Every element type implements Serializable, so the
 * object can go through Java serialization.
 */
package com.telnenex.runnur;

import java.io.Serializable;
import java.util.ArrayList;

    public class DataSerializer1 implements Serializable {
        private ArrayList<DataPoint1> splitTimeS;
        private ArrayList<DataPoint1> graphDistanceS;
        private ArrayList<DataPoint1> graphPaceS;
        private ArrayList<DataPoint1> graphSpeedS;
        private ArrayList<DataPoint2> graphAltitudeS;
        private ArrayList<DataPoint2> graphHRS;
        private ArrayList<DataPoint> timeLogS;


        /**
         * Four parameters are DataPoint1 lists and two are DataPoint2 lists, so mixing up their
         * order still compiles; the lists are kept by reference, not copied.
         */
        public DataSerializer1(ArrayList<DataPoint1> splitTimeS, ArrayList<DataPoint1> graphDistanceS, ArrayList<DataPoint1> graphPaceS, ArrayList<DataPoint1> graphSpeedS, ArrayList<DataPoint2> graphAltitudeS, ArrayList<DataPoint2> graphHRS, ArrayList<DataPoint> timeLogS) {
            this.splitTimeS = splitTimeS;
            this.graphDistanceS = graphDistanceS;
            this.graphPaceS = graphPaceS;
            this.graphSpeedS = graphSpeedS;
            this.graphAltitudeS = graphAltitudeS;
            this.graphHRS = graphHRS;
            this.timeLogS = timeLogS;
        }

        /**
         * Getters return the stored references, so null comes back for any list passed as null.
         */
        public ArrayList<DataPoint1> getSplitTime() {
            return splitTimeS;
        }

        public ArrayList<DataPoint1> getgraphDistance() {
            return graphDistanceS;
        }

        public ArrayList<DataPoint1> getgraphPace() {
            return graphPaceS;
        }

        public ArrayList<DataPoint1> getgraphSpeed() {
            return graphSpeedS;
        }

        public ArrayList<DataPoint2> getgraphAltitude() {
            return graphAltitudeS;
        }

        public ArrayList<DataPoint2> getgraphHR() {
            return graphHRS;
        }

        public ArrayList<DataPoint> getTimeLog() {
            return timeLogS;
        }
    }
