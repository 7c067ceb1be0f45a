package ad.adapter;

/**
 * Display tactics of the task wall. The shipped tasks.json carries no tactic rules, so a loaded
 * instance only marks that the tactics were read; null in TaskDataCenter means "not loaded".
 */
public class Tactics {
}
