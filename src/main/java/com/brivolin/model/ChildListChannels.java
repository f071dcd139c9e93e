package com.brivolin.model;

/**
 * One entry of the child carousel. The carousel adapters only hold and pass these on, so no
 * members are used.
 */
public class ChildListChannels {
}
