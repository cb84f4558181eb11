package livefyre.streamhub;

/** Stand-in for the StreamHub SDK's flag reasons, in its order. */
public enum LFSFlag {
    SPAM, OFFENSIVE, DISAGREE, OFF_TOPIC
}
