/*
 * Numbers of navigation buttons from none to four, in order, so each constant's ordinal equals its
 * button count.
 */
package unnamed;

public enum NavigationButtonCount
{
    NO_BUTTONS, 
    ONE_BUTTON, 
    TWO_BUTTONS, 
    THREE_BUTTONS, 
    FOUR_BUTTONS;
}
