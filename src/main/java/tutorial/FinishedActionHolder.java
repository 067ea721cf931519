package tutorial;

/**
 * Single public array that stays null until assigned.
 */
public class FinishedActionHolder {
    public String[] ids;
}
