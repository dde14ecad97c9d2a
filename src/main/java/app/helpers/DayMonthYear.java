package app.helpers;

/**
 * A calendar date: day of month, zero-based month (as java.util.Calendar has it) and year.
 * Ordered by year, then month, then day; equal dates are equal keys.
 */
public class DayMonthYear implements Comparable<DayMonthYear> {

    private final int day;
    private final int month;
    private final int year;

    public DayMonthYear(int day, int month, int year) {
        this.day = day;
        this.month = month;
        this.year = year;
    }

    public int getDay() {
        return day;
    }

    public int getMonth() {
        return month;
    }

    public int getYear() {
        return year;
    }

    @Override
    public int compareTo(DayMonthYear other) {
        if (year != other.year) {
            return Integer.compare(year, other.year);
        }
        if (month != other.month) {
            return Integer.compare(month, other.month);
        }
        return Integer.compare(day, other.day);
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof DayMonthYear)) {
            return false;
        }
        DayMonthYear other = (DayMonthYear) o;
        return day == other.day && month == other.month && year == other.year;
    }

    @Override
    public int hashCode() {
        return (year * 12 + month) * 31 + day;
    }
}
