/*
 * Picks the next alarm from a fixed list of daily times. nextAlarmTime builds the current minute
 * as an AlarmTime and subtracts it from each alarm's epoch millis. findMinPositiveIndex then
 * returns the closest alarm still ahead. When no alarm is ahead, the first alarm is rebuilt for
 * tomorrow. Both methods print debug output to standard out.
 */
package app.quiz;

import java.util.Calendar;

public class AlarmScheduler {
    /**
     * Each AlarmTime fixes its date when it is constructed, so these five carry the date on which
     * the scheduler was created.
     */
    AlarmTime[] alarms = { new AlarmTime(7, 0, 417), new AlarmTime(10, 0, 417),
            new AlarmTime(13, 0, 417), new AlarmTime(16, 0, 417), new AlarmTime(12,19, 417)};

    private int findMinPositiveIndex(long[] array){
        int index = -1 ;
        long smallest = Long.MAX_VALUE;
        for(int i = 0 ; i < array.length ;i ++ ) {

            // Zero and negative gaps are skipped, so an alarm at the current minute or earlier is
            // never chosen, and a tie keeps the earlier index.
            if (array[i] > 0 && array[i] < smallest) {
                smallest = array[i];
                index = i;
            }
        }
        System.out.println();
        System.out.print("Difference Array :");
        for(int i = 0 ; i < array.length ;i ++ )
            System.out.print(array[i] + " ");
        System.out.println(index + " index");
        return index;
    }

    public Long nextAlarmTime(){
        Calendar calendar = Calendar.getInstance();
        AlarmTime current = new AlarmTime(calendar.get(Calendar.HOUR_OF_DAY), calendar.get(Calendar.MINUTE), 417);
        long difference[] = new long[alarms.length];

        for (int i = 0; i < alarms.length; i++) {
            AlarmTime alarm = alarms[i];
            // The gap is the alarm time minus now. At 11:30 the gaps for 7:00 and 10:00 are
            // negative, 12:19 is 2,940,000 ms ahead and 13:00 is 5,400,000 ms ahead, so index 4
            // wins.
            difference[i] = -(current.toMillis() - alarm.toMillis());
        }

        System.out.println("Current time : " + current.toMillis());
        System.out.print("Alarm Array : ");
        for (AlarmTime alarm : alarms) {
            System.out.print(alarm.toMillis() + " ");
        }

        int index = findMinPositiveIndex(difference);

        AlarmTime next;
        // After 16:00 every gap is zero or negative, so index is -1 and the first alarm's hour and
        // minute are rebuilt with 799 for the same time tomorrow.
        if (index == -1)
            next = new AlarmTime(alarms[0].hour, alarms[0].minute, 799);
        else
            next = alarms[index];

        calendar = Calendar.getInstance();
        calendar.setTimeInMillis(next.toMillis());
        System.out.println("Next alarm is set at " + calendar.getTime());
        return next.toMillis();

    }

    class AlarmTime {

        public int hour, minute, nextDayCode;
        Calendar calendar;

        public AlarmTime(int hour, int minute, int nextDayCode) {

            this.hour = hour;
            this.minute = minute;
            this.nextDayCode = nextDayCode;

            calendar = Calendar.getInstance();
            calendar.setTimeInMillis(System.currentTimeMillis());
            calendar.set(Calendar.HOUR_OF_DAY, hour);
            calendar.set(Calendar.MINUTE, minute);
            // Seconds and millis are zeroed, so the current-time AlarmTime and an alarm set for
            // the same minute give equal millis and a gap of zero.
            calendar.set(Calendar.SECOND, 0);
            calendar.set(Calendar.MILLISECOND, 0);

            // 799 moves the alarm to the next day
            if (nextDayCode == 799){
                calendar.add(Calendar.DAY_OF_YEAR, 1);
            }

        }

        Long toMillis(){
            return calendar.getTimeInMillis();
        }
    }
}
