/*
 * One query that an implementer answers with whether it is visible in a view pager.
 */
package ca.telvero.orleansexpress.controler.pager.rewards;

public interface RewardsPointsListener {
    boolean isVisibleInViewPager();
}
