/*
 * Advances the home news line every 4 seconds by cycling newsIndex through newsList and reposting
 * itself while there are two or more items.
 */
package com.obnolix.zhongchou.fragment;

class NewsTicker implements Runnable {
    final HomeFragment2 owner;

    NewsTicker(HomeFragment2 owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        if (owner.newsList.size() > 1) {
            // The index wraps around; with 3 items it runs 0, 1, 2, 0.
            owner.newsIndex = (owner.newsIndex + 1) % owner.newsList.size();
            owner.newsTextSwitcher.setText((new StringBuilder())
                    .append(""
                            + owner.newsList
                            .get(owner.newsIndex).getTitle())
                    .toString());
            // Reposting only inside the check stops the cycle once the list shrinks below two
            // items.
            owner.handler.postDelayed(this, 4000L);
        }
    }
}
