// Stand-in for the Agile add-on's epic link type service.
package com.atlassian.greenhopper.service.issuelink;

import com.atlassian.jira.issue.link.IssueLinkType;

public class EpicLinkTypeService {
    private IssueLinkType epicLinkType;

    public synchronized IssueLinkType getOrCreateEpicLinkType() {
        if (epicLinkType == null) {
            epicLinkType = new IssueLinkType("Epic-Story Link");
        }
        return epicLinkType;
    }
}
