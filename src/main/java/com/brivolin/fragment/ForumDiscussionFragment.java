package com.brivolin.fragment;

/**
 * Page of the forum pager (ForumPageAdapter). Nothing creates the pager and the code holds no
 * forum list screen, so the page has no view.
 */
public class ForumDiscussionFragment extends BaseFragment {
}
