package unnamed;

/** One action of the alarm screen (dismiss or snooze). */
public interface AlarmAction {
    void invoke();
}
