package user

/** The answer of user/DetailedMyReferIds: the user's refer ids with their stats, as the ids tab reads it. */
typealias DetailedReferIdsResponse = app.referids.ReferIdsResponse
