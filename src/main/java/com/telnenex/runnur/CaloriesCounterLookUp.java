/*
 * Estimates calories burned with one formula for every activity: MET × 100 × (weight ÷ 2.2) ×
 * hours. Only the MET value varies: it is fixed for golf, skiing, mountain biking, swimming and
 * kayaking, picked by speed band for rowing, and derived from speed and slope for running, walking
 * and biking. Time arrives in milliseconds. Every call overwrites the shared MET and
 * caloriesburned fields, so they hold only the latest call's values.
 */
package com.telnenex.runnur;

/*
 * Description : Calculates Calories for different sensor and non sensorial activities at run time.
 */
public class CaloriesCounterLookUp {
    double MET;
    double caloriesburned;


    //Calculating Calories for Running activity using real time calculated speed,weight and elapsed time. For speed higher than 13.5 miles/h MET is considered as 0.041.
    public double Running(double avg_speed, double weight, float time) {
        // At speed 6 the cubic gives MET ≈ 0.146. Thirty minutes (1,800,000 ms) at weight 150 then
        // yields 0.146 × 100 × 68.18 × 0.5 ≈ 498.
        if(avg_speed>13.5)
            MET = 0.041;
        else
            MET = (-0.000758151 * Math.pow(avg_speed,3)) + (0.021515187 * Math.pow(avg_speed,2)) - (0.206666437 * avg_speed) + 0.775159681;

        // Here time is a float, so fractional seconds are kept when converting from milliseconds.
        time=time/1000;
        double timeHrs=time/60.0/60.0;
        caloriesburned=MET*100*(weight/2.2)*timeHrs;
        return caloriesburned;
    }

    //Calculating Calories for Walking activity using real time calculated speed,slope,weight and elapsed time.
    public double Walking(double avg_speed, double weight, long time, int rate,double miles) {
        // rate 264 over 1 mile gives a slope of 5.0, which falls in the 3.5–5.0 band. If miles is
        // 0, a positive rate gives an infinite slope and takes the steepest branch, while a rate
        // of 0 gives NaN, which fails every test and reaches the last branch.
        double slope=(rate/(miles*5280))*100;
        if(slope>2.5 && slope<=3.5) {

            MET = 0.018 * Math.exp(0.319 * (60 / avg_speed));
        }
        else if(slope>3.5 && slope<=5.0)
            MET= 0.018 * Math.exp(0.338 * (60 / avg_speed));
        else if(slope >5.0)
            MET = 0.007962 + (0.018 * (60 / avg_speed));
        else
            MET = (0.00111588 * Math.pow(60/avg_speed,3))-
                    (0.006209204 * Math.pow(60/avg_speed,2)) +
                    (1.20335658 / avg_speed);


        // time is a long here, so the division truncates: 1999 ms counts as 1 second.
        time=time/1000;
        double timeHrs=time/60.0/60.0;
        // At avg_speed of 100 or more, hours are divided by 2.5, cutting the result to 40%.
        if (avg_speed >= 100){
            timeHrs=timeHrs/2.5;
        }

        caloriesburned=MET*100*(weight/2.2)*timeHrs;
        return caloriesburned;
    }

    public double Biking(double avg_speed, double weight, long time, int rate,double miles) {
        double slope=(rate/(miles*5280))*100;

        // A slope above 2 uses the steeper curve, with a 0.03 base instead of 0.018.
        if(slope>2)
            MET = 0.03 * Math.exp(0.094 * (60 / avg_speed));
        else
            MET = 0.018 * Math.exp(0.088 * (60 / avg_speed));



        time=time/1000;
        double timeHrs=time/60.0/60.0;
        caloriesburned=MET*100*(weight/2.2)*timeHrs;
        return caloriesburned;
    }
    /**
     * With a fixed MET, the result scales linearly. For example, 3,600,000 ms at weight 150 gives
     * 0.034 × 100 × 68.18 × 1 ≈ 232.
     */
    public double Golfing(double weight, long time) {
        MET=0.034;
        time=time/1000;
        double timeHrs=time/60.0/60.0;
        caloriesburned=MET*100*(weight/2.2)*timeHrs;
        return caloriesburned;
    }
    public double Skiing(double weight, long time) {
        MET=0.038;
        time=time/1000;
        double timeHrs=time/60.0/60.0;
        caloriesburned=MET*100*(weight/2.2)*timeHrs;
        return caloriesburned;
    }
    public double MountainBiking(double weight, long time) {

        MET=0.066;
        time=time/1000;
        double timeHrs=time/60.0/60.0;
        caloriesburned=MET*100*(weight/2.2)*timeHrs;
        return caloriesburned;

    }


    public double Swimming(double weight, long time) {
        MET=0.060;
        time=time/1000;
        double timeHrs=time/60.0/60.0;
        caloriesburned=MET*100*(weight/2.2)*timeHrs;
        return caloriesburned;
    }
    public double Kayaking(double weight, long time) {
        MET=0.045;
        time=time/1000;
        double timeHrs=time/60.0/60.0;
        caloriesburned=MET*100*(weight/2.2)*timeHrs;
        return caloriesburned;
    }

    public double Rowing(double avg_speed, double weight, long time) {
        // The bands cover every real speed. A NaN speed matches none of them, leaving MET at
        // whatever value the previous call on this instance set.
        if(avg_speed<10)
            MET=0.095;
        else if(avg_speed>=10 && avg_speed<15)
            MET=0.044;
        else if(avg_speed>=15 && avg_speed<30)
            MET=0.021;
        else if(avg_speed>=30)
            MET=0.010;
        time=time/1000;
        double timeHrs=time/60.0/60.0;
        caloriesburned=MET*100*(weight/2.2)*timeHrs;
        return caloriesburned;
    }
}
