package c.c.a.e;

/** What a page hands arouterJump. */
public class ChoiceBean {
    public String data;
}
