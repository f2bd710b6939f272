spreadid = 1
