package mp3.cutter.ringtone.maker.trimmer;

/**
 * Conversions between milliseconds, display strings and seek bar percentages.
 */
public class MusicUtil {


    /**
     * Formats as [h:]m:ss. Minutes are not zero-padded: 3725000 ms gives "1:2:05", and 65000 ms
     * gives "1:05".
     */
    public String milliSecondsToTimer(long milliseconds) {
        String finalTimerString = "";
        String secondsString = "";
 
        // Convert total duration into time
           int hours = (int)( milliseconds / (1000*60*60));
           int minutes = (int)(milliseconds % (1000*60*60)) / (1000*60);
           int seconds = (int) ((milliseconds % (1000*60*60)) % (1000*60) / 1000);
        // Add hours if there
        if(hours > 0){
            finalTimerString = hours + ":";
        }

        // Prepending 0 to seconds if it is one digit
        if(seconds < 10){ 
            secondsString = "0" + seconds;
        }else{
            secondsString = "" + seconds;
        }

        finalTimerString = finalTimerString + minutes + ":" + secondsString;  

        // return timer string
        return finalTimerString;
    }

 
    /**
     * Works in whole seconds. 90500 of 180000 ms gives 90/180, which is 50. A total under one
     * second divides by zero: the result is 0 when the current value is also 0, and
     * Integer.MAX_VALUE otherwise.
     */
    public int getProgressPercentage(long currentDuration, long totalDuration){
        Double percentage = (double) 0;
 
        long currentSeconds = (int) (currentDuration / 1000);
        long totalSeconds = (int) (totalDuration / 1000);
 
     // calculating percentage
        percentage =(((double)currentSeconds)/totalSeconds)*100;
 
        // return percentage
        return percentage.intValue();
    }

/*
 *
 * here the value returned from the seekbar is a percentage.So we need to calculate the current position
 * in the seekbar by  using the it's total duration.Formula 	--> DURATION * X PERCENT OF SEEKBAR.
 * */
 
    public int progressToTimer(int progress, int totalDuration) {
        int currentDuration = 0;
        totalDuration = totalDuration / 1000;
        currentDuration = (int) ((((double)progress) / 100) * totalDuration);
 
        // return current duration in milliseconds
        return currentDuration * 1000;
    }
}
